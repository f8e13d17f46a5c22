package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.*;

/**
 * Backend stand-in paths of the shop: categories, banner, hot entries, goods, specs, cart and custom item orders.
 * Tables: shopCategories {id, name, img} (1 and 4 are stores with sub-categories, 8 the custom item); shopFilters (the
 * stores' sub-categories) {id, categoryId, name}; shopHots {id, title, img_url, url} (1-3 featured lists, 4 the overseas
 * page with url as its image); shopGoods {id, goodsName, logo, price, isSpec, categoryId, filterCategoryId ("0" outside
 * the stores), pops (the featured lists it is in)}; shopSpecs (the options of a good's spec groups) {id, goodsId,
 * specName, specInfoName, price (added to the good's price)}. Cart and custom item orders are productId 3, with no payment step.
 */
final class Shop {

    private Shop() {
    }

    static void register() {
        // the shop home's category grid, banner and hot entries
        route("reQt_findCategoryList", r -> table("shopCategories"));
        route("reQt_vp_zxscdatas", r -> area("shop").getAsJsonArray("banners"));
        route("reQt_getHots", r -> table("shopHots"));
        // a store's sub-categories
        route("reQt_findFilterCategoryList", r -> where("shopFilters", f -> str(f, "categoryId").equals(r.s("categoryId"))));
        // the goods of a category, of one sub-category unless filterCategoryId is "0", paged (start = page number)
        route("reQt_findGoodsList", r -> {
            String filter = r.s("filterCategoryId");
            return page(goods(g -> str(g, "categoryId").equals(r.s("categoryId"))
                    && (filter.equals("0") || str(g, "filterCategoryId").equals(filter))), r.i("start", 1), r.i("length", 10));
        });
        // a featured list, whole
        route("reQt_findPopGoodsList", r -> {
            List<Map<String, Object>> rows = goods(g -> g.has("pops") && g.getAsJsonArray("pops").contains(
                    new com.google.gson.JsonPrimitive(r.i("popId", -1))));
            return page(rows, 1, Math.max(1, rows.size()));
        });
        // a good's spec groups with their options
        route("reQt_findSpec", r -> {
            JsonObject g = good(r.s("goodsId"));
            if (!str(g, "categoryId").equals(r.s("categoryId"))) throw new Refused("商品不存在");
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (JsonObject o : where("shopSpecs", o -> str(o, "goodsId").equals(str(g, "id")))) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("id", str(o, "id"));
                option.put("specInfoName", str(o, "specInfoName"));
                option.put("price", money(str(o, "price")));
                groups.computeIfAbsent(str(o, "specName"), k -> new ArrayList<>()).add(option);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            groups.forEach((name, options) -> data.add(Map.of("specName", name, "gSpecInfoList", options)));
            return data;
        });
        // the cart order, priced from the goods and options sent at the shop's own prices
        route("reQt_gOrder", r -> {
            JsonObject order = r.json == null ? null : r.json.getAsJsonObject("order");
            if (order == null || !r.json.has("goods") || r.json.getAsJsonArray("goods").size() == 0) {
                throw new Refused("购物车是空的");
            }
            JsonObject d = contact(str(order, "link"), str(order, "linkPhone"), str(order, "address"), str(order, "depict"));
            List<Map<String, Object>> lines = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : r.json.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = good(str(line, "id"));
                int num = line.has("num") ? line.get("num").getAsInt() : 0;
                if (num < 1) throw new Refused("商品数量必须>0");
                BigDecimal unit = money(str(g, "price"));
                String name = str(g, "goodsName");
                List<String> groups = new ArrayList<>();
                for (String id : str(line, "spec").isEmpty() ? new String[0] : str(line, "spec").split("-")) {
                    JsonObject o = first("shopSpecs", s -> str(s, "id").equals(id) && str(s, "goodsId").equals(str(g, "id")));
                    if (o == null || groups.contains(str(o, "specName"))) throw new Refused("商品规格有误");
                    groups.add(str(o, "specName"));
                    unit = unit.add(money(str(o, "price")));
                    name += " " + str(o, "specInfoName");
                }
                if (groups.size() != specGroups(str(g, "id"))) throw new Refused("请选择" + str(g, "goodsName") + "的规格");
                BigDecimal amount = unit.multiply(BigDecimal.valueOf(num));
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("goodsName", name);
                l.put("num", String.valueOf(num));
                l.put("amount", amount.toPlainString());
                lines.add(l);
                sum = sum.add(amount);
            }
            d.add("gOrderDetailList", GSON.toJsonTree(lines));
            d.addProperty("sumAmount", sum.toPlainString());
            String title = lines.get(0).get("goodsName") + (lines.size() > 1 ? " 等" + lines.size() + "件商品" : "");
            return Orders.create(str(order, "customerId"), 3, title, sum, d, null);
        });
        // a custom item order: what to buy, in words; the shop quotes its price later
        route("reQt_save1", r -> {
            JsonObject d = contact(r.s("link"), r.s("linkPhone"), r.s("address"), r.s("depcit"));
            d.addProperty("purchaseGoods", r.need("purchaseGoods", "请输入要购买的物品"));
            return Orders.create(r.s("customerId"), 3, "自定义物品", BigDecimal.ZERO, d, null);
        });
    }

    /** The goods that pass the test, with the fields the item list reads. */
    private static List<Map<String, Object>> goods(java.util.function.Predicate<JsonObject> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject g : where("shopGoods", test)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", g.get("id").getAsInt());
            for (String k : Arrays.asList("goodsName", "logo", "categoryId", "filterCategoryId")) row.put(k, str(g, k));
            row.put("isSpec", g.get("isSpec").getAsInt());
            row.put("price", money(str(g, "price")));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject good(String id) {
        JsonObject g = byId("shopGoods", "id", id);
        if (g == null) throw new Refused("商品不存在");
        return g;
    }

    private static int specGroups(String goodsId) {
        return (int) where("shopSpecs", o -> str(o, "goodsId").equals(goodsId)).stream().map(o -> str(o, "specName")).distinct().count();
    }

    /** The contact and delivery address of a shop order. */
    private static JsonObject contact(String link, String linkPhone, String address, String depcit) {
        if (link.trim().isEmpty()) throw new Refused("请输入联系人");
        if (linkPhone.trim().isEmpty()) throw new Refused("请输入联系电话");
        if (address.trim().isEmpty()) throw new Refused("请输入联系地址");
        JsonObject d = new JsonObject();
        d.addProperty("link", link.trim());
        d.addProperty("linkPhone", linkPhone.trim());
        d.addProperty("address", address.trim());
        d.addProperty("depcit", depcit);
        return d;
    }
}
