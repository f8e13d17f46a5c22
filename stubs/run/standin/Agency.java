package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of the document and visa agency: home groups, countries, products, agency orders.
 * Tables: agencyCountries {countryCode, name, image, hot}; agencyCards (the products) {cardId, type (dictionary list pid 8: "1" visa,
 * other kinds of document), countryCode, name, image, label1, label2, price, fastPrice (USD a copy), cycle, cycleFast,
 * probability, stopDay, rjNum, qzType, msIsno, yxqTime, doc, bllc}. Agency orders are productId 7.
 */
final class Agency {

    private Agency() {
    }

    static void register() {
        // the home's two grids: the other kinds of document, then the popular visa countries
        route("reQt_getSy", r -> {
            List<Map<String, Object>> docs = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : where("agencyCards", c -> !str(c, "type").equals("1"))) {
                String key = str(c, "type") + "/" + str(c, "countryCode");
                if (seen.contains(key)) continue;
                seen.add(key);
                docs.add(tile(str(c, "image"), country(str(c, "countryCode")) + kind(str(c, "type")), str(c, "type"), str(c, "countryCode")));
            }
            return List.of(Map.of("list", docs), Map.of("list", countries("1", true)));
        });
        // the countries with products of a type
        route("reQt_getMore", r -> countries(r.s("type"), false));
        // the products of a type for a country
        route("reQt_getCardList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : where("agencyCards", c -> str(c, "type").equals(r.s("type"))
                    && str(c, "countryCode").equals(r.s("countryCode")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"cardId", "name", "label1", "label2", "cycleFast", "price", "probability"}) {
                    row.put(k, str(c, k));
                }
                row.put("listUrl", str(c, "image"));
                rows.add(row);
            }
            return rows;
        });
        // one product
        route("reQt_order_detail", r -> {
            JsonObject c = card(r.s("cardId")).deepCopy();
            c.addProperty("viewUrl", str(c, "image"));
            return c;
        });
        // the agency order of the logged-in customer: price × copies (+ express fee × express copies), paid as chosen
        route("reQt_save_zjdb", r -> {
            JsonObject c = card(r.s("type2"));
            if (!str(c, "type").equals(r.s("type")) || !str(c, "countryCode").equals(r.s("countryCode"))) {
                throw new Refused("证件与国家不符");
            }
            int total = r.i("total", 0);
            if (total <= 0) throw new Refused("办证数量必须>0");
            boolean fast = r.s("isfast").equals("1");
            int fastNum = fast ? r.i("fastNum", 0) : 0;
            if (fast && (fastNum < 1 || fastNum > total)) throw new Refused("加急份数必须在1到办证数量之间");
            JsonObject d = new JsonObject();
            d.addProperty("link", r.need("link", "请输入联系人"));
            d.addProperty("linkPhone", r.need("linkPhone", "请输入联系电话"));
            d.addProperty("takeDocAddress", r.need("takeDocAddress", "请输入取件地址"));
            d.addProperty("takeDocTime", takeTime(r.s("takeDocTime")));
            d.addProperty("type", kind(str(c, "type")));
            d.addProperty("type2", str(c, "name"));
            d.addProperty("countryCode", country(str(c, "countryCode")));
            d.addProperty("total", String.valueOf(total));
            d.addProperty("depcit", r.s("depict"));
            BigDecimal price = money(str(c, "price")), fastPrice = money(str(c, "fastPrice"));
            BigDecimal amount = price.multiply(BigDecimal.valueOf(total));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line(str(c, "name") + " $" + price + "/份", total, amount));
            if (fast) {
                BigDecimal fee = fastPrice.multiply(BigDecimal.valueOf(fastNum));
                lines.add(line("加急服务 $" + fastPrice + "/份", fastNum, fee));
                amount = amount.add(fee);
            }
            Map<String, Object> sum = new LinkedHashMap<>();
            sum.put("item1", "合计：");
            sum.put("item3", "$" + amount);
            Map<String, Object> fees = new LinkedHashMap<>();
            fees.put("sum", sum);
            fees.put("amountList", lines);
            d.add("amountDetail", GSON.toJsonTree(fees));
            return Orders.create(r.s("customerId"), 7, str(c, "name"), amount, d, r.s("payType"));
        });
        // the agency order with its fee list (the order detail of productId 7 has the same shape)
        route("reQt_zjdb_detail", r -> {
            JsonObject o = byId("orders", "orderId", r.s("orderId"));
            if (o == null || o.get("productId").getAsInt() != 7) throw new Refused("订单不存在");
            return Orders.detail(o);
        });
    }

    private static JsonObject card(String cardId) {
        JsonObject c = byId("agencyCards", "cardId", cardId);
        if (c == null) throw new Refused("证件不存在");
        return c;
    }

    /** The countries (all, or the popular ones) with products of this type, as grid tiles. */
    private static List<Map<String, Object>> countries(String type, boolean hot) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject k : table("agencyCountries")) {
            if (hot && !str(k, "hot").equals("1")) continue;
            String code = str(k, "countryCode");
            if (first("agencyCards", c -> str(c, "type").equals(type) && str(c, "countryCode").equals(code)) != null) {
                rows.add(tile(str(k, "image"), str(k, "name"), type, code));
            }
        }
        return rows;
    }

    private static Map<String, Object> tile(String image, String name, String type, String countryCode) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("image", image);
        t.put("name", name);
        t.put("type", type);
        t.put("countryCode", countryCode);
        return t;
    }

    private static String country(String code) {
        JsonObject k = byId("agencyCountries", "countryCode", code);
        return k == null ? code : str(k, "name");
    }

    /** The kind of document, from the dictionary list pid 8. */
    private static String kind(String type) {
        for (JsonElement e : dict("8")) {
            if (str(e.getAsJsonObject(), "k").equals(type)) return str(e.getAsJsonObject(), "val");
        }
        return type;
    }

    private static Map<String, Object> line(String item1, int count, BigDecimal amount) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("item1", item1);
        l.put("item2", count + "份");
        l.put("item3", "$" + amount);
        return l;
    }

    /** The pick-up time (yyyy-MM-dd HH:mm:ss), no earlier than now. */
    private static String takeTime(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            if (f.parse(text).before(new java.util.Date())) throw new Refused("取件时间不能早于现在");
        } catch (ParseException e) {
            throw new Refused("请选择取件时间");
        }
        return text;
    }
}
