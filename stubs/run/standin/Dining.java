package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Backend.*;

/**
 * Backend stand-in paths of restaurants by category, with their pages. Table restaurants {id, type (a k of
 * dictionary list pid 28), name, address, img, intro}.
 */
final class Dining {

    private Dining() {
    }

    static void register() {
        // the restaurants of one category tab, paged, each with its page
        route("reQt_canyfindPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where("restaurants", c -> str(c, "type").equals(r.s("type")))) {
                JsonObject row = c.deepCopy();
                row.addProperty("target", base() + "restaurantPage?id=" + str(c, "id"));
                rows.add(row);
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        route("restaurantPage", r -> {
            JsonObject c = byId("restaurants", "id", r.s("id"));
            if (c == null) throw new Refused("餐厅不存在");
            return html(str(c, "name"), "<p>" + str(c, "address") + "</p><p>" + str(c, "intro") + "</p>");
        });
    }
}
