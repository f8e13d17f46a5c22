package standin;

import com.google.gson.JsonElement;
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
 * Backend stand-in paths of tours: routes, custom tours, tickets and specialties, ticket orders.
 * Tables: routes {id, title, img, days, intro, plan}; tickets (type "1" tickets, "2" specialties, city = k of pid 32)
 * {id, type, city, item1, item4, img, intro}; ticketSkus {id, ticketId, item, price (USD)}.
 */
final class Tour {

    private Tour() {
    }

    static void register() {
        // recommended routes, paged, each with its page
        route("reQt_findPage", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : table("routes")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("img", str(t, "img"));
                row.put("target", base() + "routePage?id=" + str(t, "id"));
                rows.add(row);
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        route("routePage", r -> {
            JsonObject t = byId("routes", "id", r.s("id"));
            if (t == null) throw new Refused("线路不存在");
            return html(str(t, "title"), "<p>" + str(t, "days") + "</p><p>" + str(t, "intro") + "</p><p>" + str(t, "plan") + "</p>");
        });
        // a custom tour request of the logged-in customer, handled by the agency (no payment)
        route("reQt_save_bOrderViewLine", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("link", r.need("link", "请输入联系人"));
            d.addProperty("linkPhone", r.need("linkPhone", "请输入联系电话"));
            JsonObject type = null;
            for (JsonElement e : dict("31")) if (str(e.getAsJsonObject(), "k").equals(r.s("type"))) type = e.getAsJsonObject();
            if (type == null) throw new Refused("请选择定制类型");
            String from = r.need("startAddress", "请输入出发地"), to = r.need("endAddress", "请输入目的地");
            Date start = date(r.s("startDate"), "请选择出发时间"), back = date(r.s("reDate"), "请选择回程时间");
            if (back.before(start)) throw new Refused("回程时间不能早于出发时间");
            if (r.i("teamTotal", 0) <= 0) throw new Refused("出行人数必须>0人");
            d.addProperty("depcit", r.s("depcit"));
            d.addProperty("startDate", r.s("startDate"));
            d.addProperty("reDate", r.s("reDate"));
            d.addProperty("type", str(type, "val"));
            d.addProperty("teamTotal", String.valueOf(r.i("teamTotal", 0)));
            d.addProperty("startAddress", from);
            d.addProperty("endAddress", to);
            return Orders.create(r.s("customerId"), 11, "定制路线 " + from + "-" + to, BigDecimal.ZERO, d, null);
        });
        // tickets or specialties of a city (all cities when none is sent), each with its page and lowest price
        route("reQt_lvy_findPage", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : where("tickets", t -> str(t, "type").equals(r.s("type"))
                    && (r.s("city").isEmpty() || str(t, "city").equals(r.s("city"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("img", str(t, "img"));
                row.put("item1", str(t, "item1"));
                row.put("city", city(str(t, "city")));
                row.put("item4", str(t, "item4"));
                BigDecimal low = null;
                for (JsonObject s : skus(str(t, "id"))) if (low == null || money(str(s, "price")).compareTo(low) < 0) low = money(str(s, "price"));
                row.put("price", low == null ? "" : low.toPlainString());
                row.put("target", base() + "ticketPage?id=" + str(t, "id"));
                rows.add(row);
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        // the ticket's page: its options, ordered through the app's bridge
        route("ticketPage", r -> {
            JsonObject t = byId("tickets", "id", r.s("id"));
            if (t == null) throw new Refused("门票不存在");
            StringBuilder body = new StringBuilder("<p>" + city(str(t, "city")) + "</p><p>" + str(t, "intro") + "</p>");
            for (JsonObject s : skus(str(t, "id"))) {
                body.append("<p>").append(str(s, "item")).append(" $").append(money(str(s, "price"))).append("</p>");
            }
            body.append("<button onclick=\"android.startMp_order('").append(str(t, "id")).append("','")
                    .append(str(t, "item1")).append("')\">立即预订</button>");
            return html(str(t, "item1"), body.toString());
        });
        // the options of the ticket booked from its page
        route("reQt_getTicketSku", r -> {
            if (byId("tickets", "id", r.s("ticketId")) == null) throw new Refused("门票不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject s : skus(r.s("ticketId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(s, "id"));
                row.put("item", str(s, "item"));
                row.put("price", money(str(s, "price")));
                rows.add(row);
            }
            return rows;
        });
        // a ticket order of the logged-in customer, paid as chosen; the total is the option's price × count
        route("reQt_bOrderViewTicket", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("link", r.need("link", "请输入联系人"));
            d.addProperty("linkPhone", r.need("linkPhone", "请输入联系电话"));
            JsonObject sku = byId("ticketSkus", "id", r.s("ticketSkuId"));
            if (sku == null) throw new Refused("请选择票种");
            JsonObject ticket = byId("tickets", "id", str(sku, "ticketId"));
            int count = r.i("total", 0);
            if (count <= 0) throw new Refused("购买数量必须>0张");
            date(r.s("useDate"), "请选择使用日期");
            BigDecimal amount = money(str(sku, "price")).multiply(BigDecimal.valueOf(count));
            d.addProperty("useDate", r.s("useDate").substring(0, 10));
            d.addProperty("ticketName", str(ticket, "item1"));
            d.addProperty("skuName", str(sku, "item") + " $" + money(str(sku, "price")));
            d.addProperty("total", String.valueOf(count));
            d.addProperty("sumAmount", amount.toPlainString());
            return Orders.create(r.s("customerId"), 12, str(ticket, "item1"), amount, d, r.s("payType"));
        });
    }

    private static List<JsonObject> skus(String ticketId) {
        return where("ticketSkus", s -> str(s, "ticketId").equals(ticketId));
    }

    /** The name of a city of pid 32. */
    private static String city(String k) {
        for (JsonElement e : dict("32")) if (str(e.getAsJsonObject(), "k").equals(k)) return str(e.getAsJsonObject(), "val");
        return "";
    }

    /** A time as the app sends it (yyyy-MM-dd HH:mm:ss), or refused with the message. */
    private static Date date(String text, String message) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            throw new Refused(message);
        }
    }
}
