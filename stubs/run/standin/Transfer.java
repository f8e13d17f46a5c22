/*
 * Registers two request routes, a progress route and a console command for airport pick-up and
 * drop-off orders. The fee route and the save route both call fees, so a booking is checked and
 * totalled the same way before a productId 10 order is created. "transfer ORDERID next" moves an
 * order from status 0 to 1 by creating a productId 1 ride order, and from 1 to 2 by closing that
 * ride. Any other status is refused, so the command must run once per step, in that order.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of airport pick-up and drop-off: price items, transfer orders, progress steps.
 * Dictionary lists of the seed: pid 6 cities, each with its airport (k = IATA code), 12 / 13 route types of a pick-up / drop-off
 * (val2 = service fee a person), 25 visa-on-arrival types (val2 = price a person), 26 car types (val2 = fare rate).
 * Tables: transferFares {from, to, fare (USD, economy car)}, transferCars {carType, seats, bags (free), driverId},
 * transferPlaces {k, airport, airportLat, airportLon, lat, lon}. Transfer orders are productId 10; once paid they move
 * on by the command "transfer ORDERID next": dispatched (a car ride order, productId 1, carries it out), then done.
 */
final class Transfer {

    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Transfer() {
    }

    static void register() {
        Orders.STATUS_TEXT.put(10, new String[]{"待支付", "待派车", "服务中", "已完成", "已取消"});
        // the price items of a booking
        route("reQt_getAmountItem3", Transfer::fees);
        // the transfer order of the logged-in customer, paid as chosen
        route("reQt_save_jsj", r -> {
            Map<String, Object> fees = fees(r);
            boolean pickUp = r.s("type").equals("12");
            JsonObject d = new JsonObject();
            d.addProperty("link", r.need("link", "请输入联系人"));
            d.addProperty("linkPhone", r.need("linkPhone", "请输入联系电话"));
            d.addProperty("flightNo", r.need("flightNo", "请输入航班号码"));
            d.addProperty("type", pickUp ? "接机" : "送机");
            d.addProperty("type2", str(pick(r.s("type"), r.s("type2"), ""), "val"));
            d.addProperty("carType", str(pick("26", r.s("carType"), ""), "val"));
            d.addProperty("teamTotal", String.valueOf(r.i("teamTotal", 0)));
            d.addProperty("packTotal", String.valueOf(r.i("packTotal", 0)));
            int visas = r.i("signTotal", 0);
            d.addProperty("signType", pickUp && visas > 0 ? str(pick("25", r.s("signType"), ""), "val") : "不办理");
            d.addProperty("signTotal", String.valueOf(Math.max(visas, 0)));
            d.addProperty("flag", r.s("flag"));
            d.addProperty("flightTime", time(r.s("flightTime"), pickUp ? "请选择航班抵达时间" : "请选择航班起飞时间"));
            d.addProperty("usecarTime", time(r.s("usecarTime"), "请选择用车时间"));
            d.addProperty("beginCity", place(r.s("beginCity"), pickUp));
            d.addProperty("endCity", place(r.s("endCity"), !pickUp));
            d.addProperty("addres", r.s("addres"));
            d.addProperty("depcit", r.s("depict"));
            d.add("amountDetail", GSON.toJsonTree(fees));
            @SuppressWarnings("unchecked")
            Map<String, Object> sum = (Map<String, Object>) fees.get("sum");
            Map<String, Object> data = Orders.create(r.s("customerId"), 10, pickUp ? "机场接机" : "机场送机",
                    money((String) sum.get("item4")), d, r.s("payType"));
            // what the car ride that carries out the transfer needs
            JsonObject o = byId("orders", "orderId", (String) data.get("orderId"));
            o.addProperty("beginCode", r.s("beginCity"));
            o.addProperty("endCode", r.s("endCity"));
            o.addProperty("carCode", r.s("carType"));
            return data;
        });
        // the progress steps of a transfer order, from its status; the dispatch step names the car ride
        route("reQt_jindu", r -> {
            JsonObject o = transfer(r.s("id"));
            if (o == null) throw new Refused("订单不存在");
            int status = o.get("status").getAsInt();
            boolean paid = !paidAt(o, "支付订单").isEmpty();
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(step("订单已提交", str(o, "createTime"), true, null));
            if (status != 3 || paid) steps.add(step("订单已支付", paidAt(o, "支付订单"), paid, null));
            if (status != 3) {
                steps.add(step("已派车", str(o, "dispatchTime"), status >= 1, o.has("rideId") ? str(o, "rideId") : null));
                steps.add(step("已完成", str(o, "finishTime"), status == 2, null));
            } else {
                steps.add(step("已取消", paidAt(o, "订单取消退款"), true, null));
            }
            return steps;
        });
        // a paid transfer is dispatched (a car ride order of the customer, driver of the booked car type), then done
        command("transfer", a -> {
            JsonObject o = a.length == 2 && a[1].equals("next") ? transfer(a[0]) : null;
            if (o == null) return "usage: transfer ORDERID next (a transfer order)";
            int status = o.get("status").getAsInt();
            if (status == 0) {
                o.addProperty("rideId", ride(o));
                o.addProperty("dispatchTime", now());
            } else if (status == 1) {
                JsonObject ride = byId("orders", "orderId", str(o, "rideId"));
                JsonObject d = ride.getAsJsonObject("detail");
                d.add("loc3", loc(d.getAsJsonObject("loc1"), now()));
                d.add("loc4", loc(d.getAsJsonObject("loc2"), now()));
                Orders.setStatus(ride, 2);
                o.addProperty("finishTime", now());
            } else {
                return "订单 " + a[0] + " " + str(o, "statusStr") + "，不能推进";
            }
            Orders.setStatus(o, status + 1);
            return "订单 " + a[0] + " " + str(o, "statusStr") + (status == 0 ? "，用车订单 " + str(o, "rideId") : "");
        });
    }

    private static JsonObject transfer(String orderId) {
        JsonObject o = byId("orders", "orderId", orderId);
        return o != null && o.get("productId").getAsInt() == 10 ? o : null;
    }

    /** Car fare of the route × car type's rate, service fee a person, bags beyond the car's free ones, visas on arrival. */
    private static Map<String, Object> fees(Req r) {
        boolean pickUp = r.s("type").equals("12");
        if (!pickUp && !r.s("type").equals("13")) throw new Refused("请选择接送类型");
        JsonObject route = pick(r.s("type"), r.s("type2"), "请选择接送类型");
        JsonObject car = pick("26", r.s("carType"), "请选择车型");
        JsonObject spec = byId("transferCars", "carType", str(car, "k"));
        String path = place(r.s("beginCity"), pickUp) + "→" + place(r.s("endCity"), !pickUp);
        BigDecimal ride = carFare(r.s("beginCity"), r.s("endCity"), car);
        int people = r.i("teamTotal", 0), bags = r.i("packTotal", 0), visas = pickUp ? r.i("signTotal", 0) : 0;
        if (people <= 0) throw new Refused("乘车人数必须>0");
        if (people > spec.get("seats").getAsInt()) throw new Refused("乘车人数超过该车型座位数，请选择更大的车型");
        if (bags < 0) throw new Refused("行李数量不能小于0");
        if (visas > people) throw new Refused("签证人数不能超过乘车人数");
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line(str(car, "val") + " " + path, "1辆", ride));
        BigDecimal total = ride;
        BigDecimal service = money(str(route, "val2"));
        if (service.signum() > 0) total = total.add(each(lines, str(route, "val"), service, people, "人"));
        int extra = bags - spec.get("bags").getAsInt();
        if (extra > 0) total = total.add(each(lines, "超额行李", money(str(area("transfer"), "extraBag")), extra, "件"));
        if (visas > 0) {
            JsonObject visa = pick("25", r.s("signType"), "请选择签证类型");
            total = total.add(each(lines, "落地签 " + str(visa, "val"), money(str(visa, "val2")), visas, "人"));
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("item1", "合计：");
        sum.put("item3", "$" + total);
        sum.put("item4", total.toPlainString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sum", sum);
        data.put("amountList", lines);
        return data;
    }

    /** The route's fare (either way round) × the car type's rate. */
    private static BigDecimal carFare(String from, String to, JsonObject car) {
        JsonObject fare = first("transferFares", f -> str(f, "from").equals(from) && str(f, "to").equals(to)
                || str(f, "from").equals(to) && str(f, "to").equals(from));
        if (fare == null) throw new Refused("该线路暂未开通");
        return money(str(fare, "fare")).multiply(new BigDecimal(str(car, "val2"))).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal each(List<Map<String, Object>> lines, String name, BigDecimal price, int count, String unit) {
        BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
        lines.add(line(name + " $" + price + "/" + unit, count + unit, amount));
        return amount;
    }

    private static Map<String, Object> line(String item1, String item2, BigDecimal amount) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("item1", item1);
        l.put("item2", item2);
        l.put("item3", "$" + amount);
        return l;
    }

    /** The row of dictionary list pid with key k, or refused with the message. */
    private static JsonObject pick(String pid, String k, String message) {
        for (JsonElement e : dict(pid)) {
            if (str(e.getAsJsonObject(), "k").equals(k)) return e.getAsJsonObject();
        }
        throw new Refused(message);
    }

    /** A city's name (pid 6), or its airport's as the app shows it. */
    private static String place(String k, boolean airport) {
        return str(pick("6", k, "请选择城市"), "val") + (airport ? "机场" : "");
    }

    private static String time(String text, String message) {
        try {
            return LocalDateTime.parse(text.trim(), FULL).format(FULL);
        } catch (RuntimeException e) {
            throw new Refused(message);
        }
    }

    private static Map<String, Object> step(String text, String date, boolean done, String orderId) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("status", done ? 1 : 0);
        s.put("date", date);
        s.put("statusStr", text);
        s.put("orderId", orderId);
        return s;
    }

    /** When the wallet paid (or refunded) the order: its transaction's time, or "". */
    private static String paidAt(JsonObject o, String descript) {
        JsonObject t = first("transactions", x -> str(x, "orderNo").equals(str(o, "orderNo"))
                && str(x, "descript").startsWith(descript));
        return t == null ? "" : str(t, "createTime");
    }

    /** The car ride order (productId 1, accepted by the driver of the booked car type) from the airport or to it. */
    private static String ride(JsonObject o) {
        JsonObject d = o.getAsJsonObject("detail");
        boolean pickUp = str(d, "type").equals("接机");
        JsonObject from = byId("transferPlaces", "k", str(o, "beginCode")), to = byId("transferPlaces", "k", str(o, "endCode"));
        String address = str(d, "addres").isEmpty() ? "" : " " + str(d, "addres");
        JsonObject ride = new JsonObject();
        ride.addProperty("driverId", str(byId("transferCars", "carType", str(o, "carCode")), "driverId"));
        ride.addProperty("customerName", str(d, "link"));
        ride.addProperty("linkPhone", str(d, "linkPhone"));
        ride.addProperty("people", str(d, "teamTotal"));
        ride.addProperty("depict", str(d, "type") + " " + str(d, "flightNo") + " " + str(d, "carType"));
        ride.add("loc1", pickUp ? spot(from, str(from, "airport"), "airport") : spot(from, str(d, "beginCity") + address, ""));
        ride.add("loc2", pickUp ? spot(to, str(d, "endCity") + address, "") : spot(to, str(to, "airport"), "airport"));
        ride.getAsJsonObject("loc1").addProperty("createDate", str(d, "usecarTime"));
        Map<String, Object> ids = Orders.create(str(o, "customerId"), 1, "用车",
                carFare(str(o, "beginCode"), str(o, "endCode"), pick("26", str(o, "carCode"), "")), ride, null);
        Orders.setStatus(byId("orders", "orderId", (String) ids.get("orderId")), 1);
        return (String) ids.get("orderId");
    }

    private static JsonObject spot(JsonObject p, String address, String prefix) {
        JsonObject loc = new JsonObject();
        loc.addProperty("address", address);
        loc.addProperty("lat", str(p, prefix.isEmpty() ? "lat" : prefix + "Lat"));
        loc.addProperty("lon", str(p, prefix.isEmpty() ? "lon" : prefix + "Lon"));
        return loc;
    }

    private static JsonObject loc(JsonObject at, String date) {
        JsonObject loc = new JsonObject();
        loc.add("address", at.get("address"));
        loc.addProperty("createDate", date);
        return loc;
    }
}
