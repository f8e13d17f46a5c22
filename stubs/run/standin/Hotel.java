package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of hotels: the hotel list, hotel pages, room skus and types, fee list, hotel orders.
 * Tables: hotels {id, nameCn, name, address, starLevel, picUrl, intro}; hotelSkus (a hotel's room categories, booked
 * from its page) {id, hotelId, item, item5}; roomSkus (the room types of a category) {id, skuId, name, price (USD a night)}.
 */
final class Hotel {

    private Hotel() {
    }

    static void register() {
        // hotels, paged, each with its page
        route("reQt_jiudianfindPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : table("hotels")) {
                JsonObject row = h.deepCopy();
                row.addProperty("target", base() + "hotelPage?id=" + str(h, "id"));
                rows.add(row);
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        // the hotel's page: its room categories, each booked through the app's bridge
        route("hotelPage", r -> {
            JsonObject h = byId("hotels", "id", r.s("id"));
            if (h == null) throw new Refused("酒店不存在");
            StringBuilder body = new StringBuilder("<p>" + str(h, "name") + "</p><p>" + str(h, "address") + "</p><p>"
                    + str(h, "intro") + "</p>");
            for (JsonObject sku : where("hotelSkus", s -> str(s, "hotelId").equals(str(h, "id")))) {
                body.append("<div><b>").append(str(sku, "item")).append("</b> ").append(str(sku, "item5"))
                        .append(" <button onclick=\"android.startJdsave('").append(str(h, "id")).append("','")
                        .append(str(sku, "id")).append("')\">预订</button></div>");
            }
            return html(str(h, "nameCn"), body.toString());
        });
        // the room category booked from the page
        route("reQt_querySku", r -> {
            JsonObject sku = byId("hotelSkus", "id", r.s("skuId"));
            if (sku == null) throw new Refused("房型不存在");
            return sku;
        });
        // its room types
        route("reQt_queryRoomSkuList", r -> where("roomSkus", s -> str(s, "skuId").equals(r.s("skuId"))));
        // the fee list of a booking
        route("reQt_getbOrderHotelAmountItem", r -> fees(roomSku(r), rooms(r), nights(r)));
        // the hotel order of the logged-in customer, paid as chosen
        route("reQt_save_jdyd", r -> {
            JsonObject room = roomSku(r);
            int rooms = rooms(r), nights = nights(r);
            JsonObject sku = byId("hotelSkus", "id", str(room, "skuId"));
            JsonObject hotel = byId("hotels", "id", str(sku, "hotelId"));
            if (!r.s("hotelId").equals(str(hotel, "id"))) throw new Refused("酒店与房型不符");
            JsonObject d = new JsonObject();
            d.addProperty("link", r.need("link", "请输入联系人"));
            d.addProperty("linkPhone", r.need("linkPhone", "请输入联系电话"));
            d.addProperty("depcit", r.s("depict"));
            d.addProperty("beginDate", r.s("beginDate"));
            d.addProperty("endDate", leaveDate(r.s("beginDate"), nights));
            d.addProperty("typeStr", str(sku, "item"));
            d.addProperty("roomTypeStr", str(room, "name"));
            d.addProperty("roomNum", String.valueOf(rooms));
            d.addProperty("hotelId", str(hotel, "id")); // the booking form's hotel and sku, for ordering again
            d.addProperty("skuId", str(sku, "id"));
            Map<String, Object> fees = fees(room, rooms, nights);
            d.add("amountDetail", GSON.toJsonTree(fees));
            BigDecimal amount = money(str(room, "price")).multiply(BigDecimal.valueOf((long) rooms * nights));
            return Orders.create(r.s("customerId"), 4, str(hotel, "nameCn"), amount, d, r.s("payType"));
        });
    }

    private static JsonObject roomSku(Req r) {
        JsonObject room = byId("roomSkus", "id", r.s("roomSkuId"));
        if (room == null) throw new Refused("请选择房间类型");
        return room;
    }

    private static int rooms(Req r) {
        int n = r.i("roomNum", 0);
        if (n <= 0) throw new Refused("房间数量必须>0间");
        return n;
    }

    private static int nights(Req r) {
        int n = r.i("day", 0);
        if (n <= 0) throw new Refused("入住天数必须>0天");
        return n;
    }

    /** Price of a night × rooms × nights: {sum {item1, item3 "$total", item4 total}, amountList[] {item1, item2, item3}}. */
    private static Map<String, Object> fees(JsonObject room, int rooms, int nights) {
        BigDecimal price = money(str(room, "price"));
        String total = price.multiply(BigDecimal.valueOf((long) rooms * nights)).toPlainString();
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("item1", str(room, "name") + " $" + price.toPlainString() + "/间夜");
        line.put("item2", rooms + "间 × " + nights + "晚");
        line.put("item3", "$" + total);
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("item1", "合计：");
        sum.put("item3", "$" + total);
        sum.put("item4", total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sum", sum);
        data.put("amountList", List.of(line));
        return data;
    }

    /** The check-in time (yyyy-MM-dd HH:mm:ss) plus the nights. */
    private static String leaveDate(String beginDate, int nights) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(beginDate));
        } catch (ParseException e) {
            throw new Refused("请选择入住时间");
        }
        c.add(Calendar.DAY_OF_MONTH, nights);
        return f.format(c.getTime());
    }
}
