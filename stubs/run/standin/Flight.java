/*
 * Installs request handlers, through route and one entry in Orders.DETAIL, for flight cities,
 * flight search and detail, passenger lists, priced flight orders and charter requests, so they
 * answer only after register has run. A Trip pairs a row of flightSchedules with concrete
 * departure and arrival times built by trip(), and trips() rebuilds those Trips from ids sent back
 * by the client, so search, detail, pricing and ordering all work from the same schedule rows.
 * price() sums fare and tax over every Trip of the order and then makes one row per passenger,
 * putting the total in row 0. Orders.create stores flight orders as type 13, whose detail moves
 * the order's own fields into fOrder, and charter requests as type 9.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Backend.*;

/**
 * Backend stand-in paths of flights and charters: cities, flights, fares, passengers, flight and charter orders.
 * A flight is a seed schedule (its legs, fares and seats per cabin) flown on one date, with the id "KR101-20261215";
 * a return trip is the two ids joined with ",". Children (under 12) pay 75% of the fare, babies (under 2) 10% and no tax.
 */
final class Flight {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter ID_DATE = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Flight() {
    }

    /** One schedule flown on one date: departure and arrival of each leg. */
    private record Trip(String id, JsonObject s, List<LocalDateTime[]> times) {
        JsonObject leg(int i) {
            return s.getAsJsonArray("legs").get(i).getAsJsonObject();
        }

        int last() {
            return times.size() - 1;
        }

        String from() {
            return str(leg(0), "from");
        }

        String to() {
            return str(leg(last()), "to");
        }

        JsonObject fares() {
            return s.getAsJsonObject("fares");
        }
    }

    static void register() {
        // domestic cities (isgj "0") or all of them, grouped by initial, with the hot ones
        route("reQt_findCityList", r -> {
            Map<String, List<Map<String, String>>> groups = new TreeMap<>();
            List<Map<String, String>> hot = new ArrayList<>();
            for (JsonObject c : cities(r.s("isgj"), "")) {
                groups.computeIfAbsent(str(c, "code"), k -> new ArrayList<>()).add(city(c));
                if (c.get("hot").getAsBoolean()) hot.add(city(c));
            }
            List<Map<String, Object>> citys = new ArrayList<>();
            groups.forEach((code, list) -> citys.add(map("code", code, "citys", list)));
            return map("citys", citys, "hotCitys", hot);
        });
        // cities whose name or code holds the text typed
        route("reQt_searchCity", r -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (JsonObject c : cities(r.s("isgj"), r.s("search").trim())) found.add(city(c));
            return found;
        });
        // the flights of the day (startDate) between the two cities (the return leg, isbak "1": back)
        // that fly the cabin with seats for the adults and children
        route("reQt_findFlight", r -> {
            boolean back = r.s("isbak").equals("1");
            String from = r.s(back ? "arriveCode" : "departCode"), to = r.s(back ? "departCode" : "arriveCode");
            LocalDate day = date(r.s("startDate"));
            if (day == null) throw new Refused("日期不正确");
            String cabin = cabin(r.s("cabinLevel")).get("k").getAsString();
            int seats = r.i("adultCount", 1) + r.i("childCount", 0);
            List<Trip> trips = new ArrayList<>();
            for (JsonObject s : day.isBefore(LocalDate.now()) ? List.<JsonObject>of() : table("flightSchedules")) {
                Trip t = trip(s, day);
                if (t.from().equals(from) && t.to().equals(to) && t.fares().has(cabin)
                        && s.getAsJsonObject("seats").get(cabin).getAsInt() >= seats) trips.add(t);
            }
            trips.sort(Comparator.comparing(t -> t.times.get(0)[0]));
            List<Map<String, Object>> vos = new ArrayList<>();
            for (Trip t : trips) {
                JsonObject dep = airport(t.from()), arr = airport(t.to());
                LocalDateTime start = t.times.get(0)[0], end = t.times.get(t.last())[1];
                vos.add(map("flightID", t.id, "departTime", start.format(HM), "arrivalTime", end.format(HM),
                        "crossDay", ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()),
                        "adultPrice", t.fares().get(cabin).getAsBigDecimal(), "taxOil", "税费$" + str(t.s, "tax"),
                        "dportName", str(dep, "airport"), "dterminal", str(dep, "terminal"),
                        "aportName", str(arr, "airport"), "aterminal", str(arr, "terminal"),
                        "airlineName", str(t.s, "airline"), "totalTimeStr", duration(start, end), "transferCount", t.last(),
                        "transferCity", t.last() > 0 ? str(airport(str(t.leg(0), "to")), "city") : ""));
            }
            return map("flightVos", vos);
        });
        // the segments of the outbound (and return) flight and the fares of the cabins both fly
        route("reQt_findFlightInfo", r -> {
            String ids = r.s("goId") + (r.s("bakId").isEmpty() ? "" : "," + r.s("bakId"));
            List<Trip> trips = trips(ids);
            List<Map<String, Object>> skus = new ArrayList<>();
            for (JsonElement e : dict("35")) {
                String k = str(e.getAsJsonObject(), "k");
                BigDecimal price = BigDecimal.ZERO;
                for (Trip t : trips) price = price != null && t.fares().has(k) ? price.add(t.fares().get(k).getAsBigDecimal()) : null;
                if (price != null) skus.add(map("flightID", ids, "price", price, "cabinLevel", k,
                        "cabinLevelGoStr", str(e.getAsJsonObject(), "val"), "flightBackInfoUrl", base() + "jp_rules"));
            }
            return map("segments", segments(trips), "flightSKus", skus);
        });
        route("jp_rules", r -> html("退改签规则", str(area("flight"), "rules")));
        // the price of each passenger sent (ids joined with ","), the total first
        route("reQt_findFlighlPriceItem", r -> {
            List<JsonObject> people = new ArrayList<>();
            for (String id : r.s("passengers").split(",")) if (!id.isEmpty()) people.add(passenger(id, null));
            return price(trips(r.s("flightID")), r.s("cabinLevel"), people);
        });
        // the flight order (a JSON body), paid as payType says
        route("reQt_qinsert", r -> {
            JsonObject b = r.json;
            if (str(b, "link").isEmpty() || str(b, "linkPhone").isEmpty()) throw new Refused("联系人和电话不能为空");
            String bid = str(customer(str(b, "customerId")), "bid");
            List<Trip> trips = trips(str(b, "flightId"));
            List<JsonObject> people = new ArrayList<>();
            List<Map<String, Object>> names = new ArrayList<>();
            for (JsonElement id : b.has("passengers") && b.get("passengers").isJsonArray() ? b.getAsJsonArray("passengers") : new JsonArray()) {
                JsonObject p = passenger(id.getAsString(), bid);
                people.add(p);
                names.add(map("firstName", str(p, "firstName"), "senondName", str(p, "senondName"), "cardNo", str(p, "cardNo")));
            }
            List<Map<String, String>> items = price(trips, str(b, "cabinLevel"), people);
            StringBuilder nos = new StringBuilder(str(cabin(str(b, "cabinLevel")), "val"));
            for (Trip t : trips) nos.append(" ").append(str(t.leg(0), "flightNo"));
            Map<String, Object> fOrder = map("link", str(b, "link"), "linkPhone", str(b, "linkPhone"),
                    "teamTotal", String.valueOf(people.size()), "depict", nos.toString());
            Map<String, Object> detail = map("fOrder", fOrder, "priceItems", items, "fPassengers", names,
                    "flightInfo", map("segments", segments(trips)));
            String name = "机票 " + str(airport(trips.get(0).from()), "city") + "-" + str(airport(trips.get(0).to()), "city")
                    + (trips.size() > 1 ? "（往返）" : "");
            return Orders.create(bid, 13, name, new BigDecimal(items.get(0).get("item2")),
                    GSON.toJsonTree(detail).getAsJsonObject(), str(b, "payType"));
        });
        // the order detail of a flight order: the order's own fields sit in fOrder
        Orders.DETAIL.put(13, o -> {
            JsonObject d = Orders.detail(o);
            for (String k : new String[]{"status", "statusStr", "orderNo", "createDate"}) d.getAsJsonObject("fOrder").add(k, d.remove(k));
            return d;
        });
        // the customer's passengers
        route("reQt_findPassengerList", r -> {
            String bid = str(customer(r.s("customerId")), "bid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where("flightPassengers", p -> str(p, "customerId").equals(bid))) {
                JsonObject row = p.deepCopy();
                row.addProperty("passportTypeStr", str(pick("70", str(p, "passportType"), "请选择证件类型"), "val"));
                row.addProperty("flag", false);
                list.add(row);
            }
            return list;
        });
        // adds a passenger, or changes the one with this id
        route("reQt_savepassenger", r -> {
            String bid = str(customer(r.s("customerId")), "bid");
            JsonObject p = r.s("id").isEmpty() ? new JsonObject() : passenger(r.s("id"), bid);
            if (r.s("firstName").trim().isEmpty() || r.s("senondName").trim().isEmpty()) throw new Refused("请填写乘机人姓名");
            r.need("cardNo", "请填写证件号码");
            pick("7", r.s("country"), "请选择国籍");
            pick("70", r.s("passportType"), "请选择证件类型");
            if (date(r.s("birthday")) == null) throw new Refused("请选择出生日期");
            if (date(r.s("validityday")) == null) throw new Refused("请选择证件有效期");
            for (String k : new String[]{"firstName", "senondName", "sex", "country", "passportType", "cardNo"}) p.addProperty(k, r.s(k).trim());
            for (String k : new String[]{"birthday", "validityday"}) p.addProperty(k, date(r.s(k)).toString());
            if (p.has("id")) return "修改成功";
            p.addProperty("id", nextId());
            p.addProperty("customerId", bid);
            table("flightPassengers").add(p);
            return "添加成功";
        });
        // the helicopter's fee: hours times the type's hourly price (val2 of pid 62)
        route("getAmountItem", r -> fees(pick("62", r.s("type2"), "请选择飞机类型"), r.s("travelTime")));
        // a helicopter (type 62) or private-jet (63) charter request; no payment step
        route("reQt_save_jp", r -> {
            String bid = str(customer(r.s("customerId")), "bid");
            r.need("link", "请输入联系人");
            r.need("linkPhone", "请输入联系电话");
            if (r.i("teamTotal", 0) < 1) throw new Refused("请输入正确的人数");
            boolean heli = r.s("type").equals("62");
            JsonObject type = pick(heli ? "62" : "63", r.s("type2"), "请选择飞机类型");
            String begin = time(r.s("beginDate"));
            if (begin.isEmpty()) throw new Refused("请选择起飞时间");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"link", "linkPhone", "teamTotal", "type", "type2", "beginCity", "endCity", "travelTime", "depcit"}) {
                d.addProperty(k, r.s(k));
            }
            d.addProperty("typeStr", str(type, "val"));
            d.addProperty("beginDate", begin);
            d.addProperty("endDate", heli ? "" : time(r.s("endDate")));
            if (heli) d.add("amountDetail", GSON.toJsonTree(fees(type, r.s("travelTime"))));
            BigDecimal amount = heli ? d.getAsJsonObject("amountDetail").getAsJsonObject("sum").get("item4").getAsBigDecimal() : BigDecimal.ZERO;
            return Orders.create(bid, 9, heli ? "直升机包机" : "私人机包机", amount, d, null);
        });
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> item(String item1, BigDecimal item2, String item3, BigDecimal item4) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("item1", item1);
        m.put("item2", item2.toPlainString());
        m.put("item3", item3);
        m.put("item4", item4.toPlainString());
        return m;
    }

    private static List<JsonObject> cities(String isgj, String search) {
        return where("flightCities", c -> (!isgj.equals("0") || str(c, "isgj").equals("0"))
                && (search.isEmpty() || str(c, "city").contains(search) || str(c, "sh").contains(search.toUpperCase())));
    }

    private static Map<String, String> city(JsonObject c) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("city", str(c, "city"));
        m.put("sh", str(c, "sh"));
        return m;
    }

    private static JsonObject airport(String code) {
        JsonObject c = byId("flightCities", "sh", code);
        if (c == null) throw new Refused("城市不存在");
        return c;
    }

    /** The dictionary row of this k, or the refusal. */
    private static JsonObject pick(String pid, String k, String message) {
        for (JsonElement e : dict(pid)) if (str(e.getAsJsonObject(), "k").equals(k)) return e.getAsJsonObject();
        throw new Refused(message);
    }

    /** The cabin of this k; the first one (economy) when none was chosen. */
    private static JsonObject cabin(String k) {
        return k.isEmpty() ? dict("35").get(0).getAsJsonObject() : pick("35", k, "请选择舱位");
    }

    /** "yyyy-MM-dd" at the start of the text, or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as sent, or "" when none was picked (":00", "null:00"). */
    private static String time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), FULL).format(FULL);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String duration(LocalDateTime from, LocalDateTime to) {
        long m = ChronoUnit.MINUTES.between(from, to);
        return m / 60 + "小时" + (m % 60 == 0 ? "" : m % 60 + "分");
    }

    /** The schedule flown on this date: each leg leaves at its time on the day it is reached. */
    private static Trip trip(JsonObject s, LocalDate date) {
        List<LocalDateTime[]> times = new ArrayList<>();
        LocalDateTime at = date.atStartOfDay();
        for (JsonElement e : s.getAsJsonArray("legs")) {
            JsonObject leg = e.getAsJsonObject();
            LocalDateTime dep = at.toLocalDate().atTime(LocalTime.parse(str(leg, "depart")));
            if (dep.isBefore(at)) dep = dep.plusDays(1);
            at = dep.plusMinutes(leg.get("minutes").getAsInt());
            times.add(new LocalDateTime[]{dep, at});
        }
        return new Trip(str(s, "id") + "-" + date.format(ID_DATE), s, times);
    }

    /** The flights of ids such as "KR101-20261215,KR102-20261220". */
    private static List<Trip> trips(String ids) {
        List<Trip> trips = new ArrayList<>();
        for (String id : ids.split(",")) {
            int dash = id.lastIndexOf('-');
            JsonObject s = dash < 0 ? null : byId("flightSchedules", "id", id.substring(0, dash));
            if (s == null) throw new Refused("航班不存在");
            trips.add(trip(s, LocalDate.parse(id.substring(dash + 1), ID_DATE)));
        }
        return trips;
    }

    /** Segments as the flight screens read them: date, week, cities, time and the legs. */
    private static List<Map<String, Object>> segments(List<Trip> trips) {
        List<Map<String, Object>> segments = new ArrayList<>();
        for (Trip t : trips) {
            List<Map<String, Object>> legs = new ArrayList<>();
            for (int i = 0; i <= t.last(); i++) {
                JsonObject leg = t.leg(i), dep = airport(str(leg, "from")), arr = airport(str(leg, "to"));
                LocalDateTime[] at = t.times.get(i);
                legs.add(map("airlineName", str(t.s, "airline"), "flightNo", str(leg, "flightNo"), "flightTime", duration(at[0], at[1]),
                        "dcityName", str(dep, "city"), "dportName", str(dep, "airport"), "dterminal", str(dep, "terminal"),
                        "acityName", str(arr, "city"), "aportName", str(arr, "airport"), "aterminal", str(arr, "terminal"),
                        "departDate", at[0].toLocalDate().toString(), "departTime", at[0].format(HM),
                        "arrivelDate", at[1].toLocalDate().toString(), "arrivelTime", at[1].format(HM),
                        "transferInfo", i < t.last() ? "停留" + duration(at[1], t.times.get(i + 1)[0]) : ""));
            }
            LocalDateTime start = t.times.get(0)[0];
            segments.add(map("date", start.toLocalDate().toString(), "week", WEEK[start.getDayOfWeek().getValue() - 1],
                    "city", str(airport(t.from()), "city") + " - " + str(airport(t.to()), "city"),
                    "totalTimeStr", duration(start, t.times.get(t.last())[1]), "flightDetais", legs));
        }
        return segments;
    }

    /** A passenger by id (of this customer when bid is given), or the refusal. */
    private static JsonObject passenger(String id, String bid) {
        JsonObject p = byId("flightPassengers", "id", id);
        if (p == null || bid != null && !str(p, "customerId").equals(bid)) throw new Refused("乘机人不存在");
        return p;
    }

    /** The price rows: the total (item2 = amount to pay) first, then one row per passenger by age at departure. */
    private static List<Map<String, String>> price(List<Trip> trips, String cabinLevel, List<JsonObject> people) {
        if (people.isEmpty()) throw new Refused("请添加乘机人");
        String cabin = cabin(cabinLevel).get("k").getAsString();
        BigDecimal fare = BigDecimal.ZERO, tax = BigDecimal.ZERO;
        for (Trip t : trips) {
            if (!t.fares().has(cabin)) throw new Refused("该舱位已售完");
            fare = fare.add(t.fares().get(cabin).getAsBigDecimal());
            tax = tax.add(t.s.get("tax").getAsBigDecimal());
        }
        LocalDate day = trips.get(0).times.get(0)[0].toLocalDate();
        List<Map<String, String>> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject p : people) {
            LocalDate born = date(str(p, "birthday"));
            long age = born == null ? 99 : ChronoUnit.YEARS.between(born, day);
            BigDecimal f = money(fare.multiply(new BigDecimal(age < 2 ? "0.10" : age < 12 ? "0.75" : "1")).toPlainString());
            BigDecimal tx = money(age < 2 ? "0" : tax.toPlainString()), sum = f.add(tx);
            rows.add(item(str(p, "firstName") + str(p, "senondName") + (age < 2 ? "（婴儿）" : age < 12 ? "（儿童）" : "（成人）"),
                    sum, "票价" + f + " + 税费" + tx, sum));
            total = total.add(sum);
        }
        rows.add(0, item("合计", total, people.size() + "人", total));
        return rows;
    }

    /** A helicopter fee list: hours times the hourly price; the total text is sum.item1 + sum.item3. */
    private static Map<String, Object> fees(JsonObject type, String hours) {
        BigDecimal h;
        try {
            h = new BigDecimal(hours.trim());
        } catch (RuntimeException e) {
            throw new Refused("请输入出行时长");
        }
        if (h.signum() <= 0) throw new Refused("请输入出行时长");
        BigDecimal rate = money(str(type, "val2")), amount = money(rate.multiply(h).toPlainString());
        Map<String, String> row = new LinkedHashMap<>();
        row.put("item1", str(type, "val"));
        row.put("item2", h.stripTrailingZeros().toPlainString() + "小时 × $" + rate);
        row.put("item3", "$" + amount);
        return map("sum", map("item1", "合计：$", "item3", amount.toPlainString(), "item4", amount.toPlainString()),
                "amountList", List.of(row));
    }
}
