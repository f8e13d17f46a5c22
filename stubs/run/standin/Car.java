package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of car hire: points, car times, cars, routes, rides and reservations, driver info and rating.
 * Seed block "car": dict 11000 (car-hire cities), tables carPoints {cityKey (a k of dictionary list pid 6), address,
 * lat, lon}, carTimes {carTime, amtType, hours}, cars {cityCode, useType, carName, carSeat, carImg, hourPrice}, carRoutes
 * {id, name, type, price}, drivers {driverId, driverName, carName, carId, lat, lon}; fare {start, km} of a ride, useTypes
 * (1 instant ride, 2 city car, 3 out-of-town car), texts (notice texts by id).
 * A ride is an order of productId 1 with no payment step: 0 waiting for a driver, 1 accepted (the passenger is on board
 * once loc3 is set), 2 finished, 3 cancelled. The server moves it by the command "ride ORDERID accept|board|finish|cancel";
 * "ride new BID" orders a ride for a customer between the first two common points. A reservation is productId 14, paid.
 */
final class Car {

    private static final String USAGE = "用法：ride new BID | ride ORDERID accept|board|finish|cancel";

    private Car() {
    }

    static void register() {
        Orders.STATUS_TEXT.put(1, new String[]{"待支付", "待接单", "已接单", "已完成", "已取消"});
        command("ride", a -> {
            try {
                if (a.length != 2) throw new Refused(USAGE);
                if (a[0].equals("new")) {
                    JsonObject user = customer(a[1]);
                    String id = newRide(str(user, "bid"), str(user, "name"), str(user, "phone"), "",
                            table("carPoints").get(0), table("carPoints").get(1)).get("orderId").toString();
                    return "ride " + id + " " + str(ride(id), "statusStr");
                }
                return move(ride(a[0]), a[1]);
            } catch (Refused e) {
                return e.getMessage();
            }
        });
        // points the customer's rides went from or to, newest first, and the common points of the city (all when cityKey is "")
        route("reQt_Cy_datas", r -> {
            String text = r.s("address");
            List<Map<String, Object>> history = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : where("orders", o -> o.get("productId").getAsInt() == 1 && str(o, "customerId").equals(r.s("bid")))) {
                for (String loc : new String[]{"loc1", "loc2"}) {
                    JsonObject p = o.getAsJsonObject("detail").getAsJsonObject(loc);
                    if (str(p, "address").contains(text) && !seen.contains(str(p, "address"))) {
                        seen.add(str(p, "address"));
                        history.add(0, point(p));
                    }
                }
            }
            List<Map<String, Object>> points = new ArrayList<>();
            for (JsonObject p : where("carPoints", p -> (r.s("cityKey").isEmpty() || str(p, "cityKey").equals(r.s("cityKey")))
                    && str(p, "address").contains(text))) {
                points.add(point(p));
            }
            return Map.of("historyList", history, "pointList", points);
        });
        // the hire times of a city car
        route("reQt_queryCarTime", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : table("carTimes")) rows.add(Map.of("carTime", str(t, "carTime"), "amtType", str(t, "amtType")));
            return rows;
        });
        // the cars of a city for a use type, priced for the hire time: hour price × hours
        route("reQt_findCarDetail", r -> {
            JsonObject time = byId("carTimes", "amtType", r.s("amtType"));
            if (time == null) throw new Refused("请选择用车时长");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : where("cars", c -> str(c, "useType").equals(r.s("useType")) && str(c, "cityCode").equals(r.s("cityCode")))) {
                rows.add(Map.of("carImg", str(c, "carImg"), "carName", str(c, "carName"), "carSeat", str(c, "carSeat"),
                        "amount", "$" + money(str(c, "hourPrice")).multiply(new BigDecimal(str(time, "hours")))));
            }
            return rows;
        });
        // the routes of a type
        route("reQt_xianlu", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject l : where("carRoutes", l -> str(l, "type").equals(r.s("type")))) {
                rows.add(Map.of("id", str(l, "id"), "name", str(l, "name")));
            }
            return rows;
        });
        // an instant ride (POST obj OrderInfo), waiting for a driver
        route("reQt_Yongche", r -> {
            JsonObject loc1 = r.json.getAsJsonObject("loc1"), loc2 = r.json.getAsJsonObject("loc2");
            if (loc1 == null || str(loc1, "address").isEmpty()) throw new Refused("请输入上车地址");
            if (loc2 == null || str(loc2, "address").isEmpty()) throw new Refused("请选择或输入终点");
            if (str(r.json, "link").trim().isEmpty()) throw new Refused("联系人不能为空");
            if (current(str(r.json, "customerId")) != null) throw new Refused("您还有未完成的用车订单");
            return newRide(str(r.json, "customerId"), str(r.json, "link"), str(r.json, "linkPhone"), str(r.json, "depict"), loc1, loc2);
        });
        // a reservation's price, and the reservation itself, paid as chosen
        route("reQt_reserveOrdergetAmountItem", Car::fees);
        route("reserveOrder_save", r -> {
            Map<String, Object> fees = fees(r);
            JsonObject city = null;
            for (com.google.gson.JsonElement c : dict("11000")) {
                if (str(c.getAsJsonObject(), "k").equals(r.s("departureCity"))) city = c.getAsJsonObject();
            }
            if (city == null) throw new Refused("请选择出发城市");
            String address = r.need("departureAddress", "请输入上车地址");
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.s("departureDate"));
            } catch (ParseException e) {
                throw new Refused("请输入用车时间");
            }
            if (date.before(new Date())) throw new Refused("用车时间必须晚于当前时间");
            JsonObject line = byId("carRoutes", "id", r.s("useCarLineId"));
            String sum = ((Map<?, ?>) fees.get("sum")).get("item4").toString();
            JsonObject d = new JsonObject();
            d.addProperty("link", r.s("link"));
            d.addProperty("linkPhone", r.s("linkPhone"));
            d.addProperty("depict", r.s("depict"));
            d.addProperty("orderTypeStr", useType(r.s("orderType")));
            d.addProperty("departureCityStr", str(city, "val"));
            d.addProperty("departureAddress", address);
            d.addProperty("teamTotal", r.s("teamTotal"));
            d.addProperty("departureDate", r.s("departureDate"));
            d.addProperty("sumAmount", sum);
            d.add("amountDetail", GSON.toJsonTree(Map.of("amountList", fees.get("amountList"))));
            return Orders.create(r.s("customerId"), 14, "预约用车 " + str(line, "name"), money(sum), d, r.s("payType"));
        });
        // urging the driver of a ride still waiting
        route("reQt_CuiDan", r -> {
            JsonObject o = ride(r.s("id"));
            if (o.get("status").getAsInt() != 0) throw new Refused("订单不在待接单状态");
            JsonObject d = o.getAsJsonObject("detail");
            d.addProperty("urged", d.has("urged") ? d.get("urged").getAsInt() + 1 : 1);
            return "已为您催单（第" + d.get("urged").getAsInt() + "次），请耐心等待司机接单";
        });
        // the driver of a ride, and the customer's rating of a finished ride (1 to 5 stars each)
        route("reQt_findDriverInfoByOrderId", r -> {
            JsonObject driver = byId("drivers", "driverId", str(ride(r.s("orderId")).getAsJsonObject("detail"), "driverId"));
            if (driver == null) throw new Refused("该订单还没有司机接单");
            return Map.of("driverName", str(driver, "driverName"), "carName", str(driver, "carName"), "carId", str(driver, "carId"));
        });
        route("reQt_evasave", r -> {
            JsonObject o = ride(r.s("orderId"));
            if (!str(o, "customerId").equals(r.s("customerId"))) throw new Refused("订单不存在");
            if (o.get("status").getAsInt() != 2) throw new Refused("订单未完成，不能评价");
            if (o.get("isEva").getAsInt() != 0) throw new Refused("该订单已评价");
            JsonObject e = new JsonObject();
            for (String k : new String[]{"bearing", "polite", "driving", "tidy", "hygiene", "punctual", "activeService", "attitude"}) {
                if (r.i(k, 0) < 1 || r.i(k, 0) > 5) throw new Refused("请为每一项评分");
                e.addProperty(k, r.i(k, 0));
            }
            e.addProperty("orderId", str(o, "orderId"));
            e.addProperty("driverId", str(o.getAsJsonObject("detail"), "driverId"));
            e.addProperty("content", r.s("content"));
            e.addProperty("createDate", now());
            table("evaluations").add(e);
            o.addProperty("isEva", 1);
            return "评价成功";
        });
        // a notice text (10001: the reservation cancellation rules)
        route("reQt_cany_data", r -> {
            String text = str(area("car").getAsJsonObject("texts"), r.s("id"));
            if (text.isEmpty()) throw new Refused("内容不存在");
            return Map.of("depict", text);
        });
        // the passenger cancels a ride still waiting, or ends the ride once on board
        route("reQt_Ddcancle", r -> {
            JsonObject o = ride(r.s("id"));
            if (o.get("status").getAsInt() != 0) throw new Refused("司机已接单，无法取消");
            move(o, "cancel");
            return "取消成功";
        });
        route("reQt_Ddfinish", r -> {
            move(ride(r.s("id")), "finish");
            return "订单已完成";
        });
        // the customer's ride not yet finished or cancelled (null: none)
        route("reQt_findCurrentOrder", r -> {
            JsonObject o = current(r.s("userId"));
            if (o == null) return null;
            JsonObject d = o.getAsJsonObject("detail");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", str(o, "orderId"));
            data.put("status", o.get("status").getAsInt());
            data.put("arrivalTime", str(d, "arrivalTime"));
            for (String loc : new String[]{"loc1", "loc2", "loc3", "loc4"}) data.put(loc, d.get(loc));
            return data;
        });
    }

    private static JsonObject ride(String orderId) {
        JsonObject o = byId("orders", "orderId", orderId);
        if (o == null || o.get("productId").getAsInt() != 1) throw new Refused("订单不存在");
        return o;
    }

    private static JsonObject current(String bid) {
        JsonObject found = null;
        for (JsonObject o : where("orders", o -> o.get("productId").getAsInt() == 1 && str(o, "customerId").equals(bid)
                && o.get("status").getAsInt() >= 0 && o.get("status").getAsInt() <= 1)) found = o;
        return found;
    }

    /** A new ride of the customer, priced from the distance between its points: start fare + per km. */
    private static Map<String, Object> newRide(String bid, String link, String phone, String depict, JsonObject loc1, JsonObject loc2) {
        JsonObject fare = area("car").getAsJsonObject("fare");
        JsonObject d = new JsonObject();
        d.addProperty("customerName", link);
        d.addProperty("linkPhone", phone);
        d.addProperty("people", "1");
        d.addProperty("depict", depict);
        d.add("loc1", place(loc1, now()));
        d.add("loc2", place(loc2, ""));
        BigDecimal amount = money(str(fare, "start")).add(money(str(fare, "km")).multiply(BigDecimal.valueOf(km(loc1, loc2))));
        return Orders.create(bid, 1, "用车", amount, d, null);
    }

    /** Moves a ride on: a free driver accepts it, the passenger boards, the ride finishes, or it is cancelled. */
    private static String move(JsonObject o, String action) {
        JsonObject d = o.getAsJsonObject("detail");
        int status = o.get("status").getAsInt();
        boolean boarded = d.has("loc3");
        if (action.equals("accept")) {
            if (status != 0) throw new Refused("订单不在待接单状态");
            JsonObject driver = first("drivers", x -> onRide(x) == null);
            if (driver == null) throw new Refused("暂无空闲司机");
            d.addProperty("driverId", str(driver, "driverId"));
            d.addProperty("arrivalTime", String.valueOf((int) Math.ceil(2 + 2 * km(driver, d.getAsJsonObject("loc1")))));
            Orders.setStatus(o, 1);
        } else if (action.equals("board")) {
            if (status != 1 || boarded) throw new Refused("订单不在已接单状态");
            d.add("loc3", place(d.getAsJsonObject("loc1"), now()));
        } else if (action.equals("finish")) {
            if (status != 1 || !boarded) throw new Refused("乘客尚未上车，无法完成订单");
            d.add("loc4", place(d.getAsJsonObject("loc2"), now()));
            Orders.setStatus(o, 2);
        } else if (action.equals("cancel")) {
            if (status > 1) throw new Refused("该订单不能取消");
            Orders.setStatus(o, 3);
        } else {
            throw new Refused(USAGE);
        }
        return "ride " + str(o, "orderId") + " " + str(o, "statusStr") + (action.equals("board") ? "，乘客已上车" : "");
    }

    /** The ride a driver is on (accepted, not finished), or null. */
    private static JsonObject onRide(JsonObject driver) {
        return first("orders", o -> o.get("productId").getAsInt() == 1 && o.get("status").getAsInt() == 1
                && str(o.getAsJsonObject("detail"), "driverId").equals(str(driver, "driverId")));
    }

    /** A reservation's fee list: the route's price. */
    private static Map<String, Object> fees(Req r) {
        JsonObject line = byId("carRoutes", "id", r.s("useCarLineId"));
        if (line == null) throw new Refused("请选择线路");
        String type = useType(r.s("orderType"));
        BigDecimal price = money(str(line, "price"));
        Map<String, Object> item = Map.of("item1", str(line, "name") + " " + type, "item2", "1趟", "item3", "$" + price);
        Map<String, Object> sum = Map.of("item1", "合计：", "item3", "$" + price, "item4", price.toPlainString());
        return Map.of("sum", sum, "amountList", List.of(item));
    }

    private static String useType(String key) {
        String name = str(area("car").getAsJsonObject("useTypes"), key);
        if (name.isEmpty()) throw new Refused("用车类型错误");
        return name;
    }

    private static Map<String, Object> point(JsonObject p) {
        return Map.of("address", str(p, "address"), "lat", str(p, "lat"), "lon", str(p, "lon"));
    }

    private static JsonObject place(JsonObject p, String date) {
        JsonObject place = new JsonObject();
        place.addProperty("address", str(p, "address"));
        place.addProperty("lat", str(p, "lat"));
        place.addProperty("lon", str(p, "lon"));
        place.addProperty("createDate", date);
        return place;
    }

    /** Kilometres between two points (one decimal), 0 when one of them has no coordinates (a typed address). */
    private static double km(JsonObject a, JsonObject b) {
        try {
            double lat = Math.toRadians((Double.parseDouble(str(a, "lat")) + Double.parseDouble(str(b, "lat"))) / 2);
            double dy = (Double.parseDouble(str(a, "lat")) - Double.parseDouble(str(b, "lat"))) * 110.57;
            double dx = (Double.parseDouble(str(a, "lon")) - Double.parseDouble(str(b, "lon"))) * 111.32 * Math.cos(lat);
            return Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
