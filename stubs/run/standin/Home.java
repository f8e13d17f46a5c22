package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.Backend.*;

/** Backend stand-in paths of the start and the home page, the dictionary lists, and the seed images. */
final class Home {

    private Home() {
    }

    static void register() {
        command("version", a -> {
            JsonObject v = area("home").getAsJsonObject("version");
            v.addProperty("versionCode", Integer.parseInt(a[0]));
            v.addProperty("versionName", a[1]);
            v.addProperty("versionLog", String.join(" ", java.util.Arrays.copyOfRange(a, 2, a.length)));
            return "published version " + a[1];
        });
        // "false" while the app is as new as the published version, else that version
        route("reQt_checkVerson", r -> {
            JsonObject v = area("home").getAsJsonObject("version");
            if (v.get("versionCode").getAsInt() <= r.i("versionCode", 0)) return "false";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionName", str(v, "versionName"));
            data.put("versionCode", v.get("versionCode").getAsInt());
            data.put("versionLog", str(v, "versionLog"));
            data.put("path", base() + "apk");
            return data;
        });
        // the download; not an APK signed as the app, so the app's signature check refuses it
        route("apk", r -> "stand-in: no application package".getBytes(StandardCharsets.UTF_8));
        route("reQt_as_init", r -> str(area("home"), "servicePhone"));
        // unread messages of the user
        route("reQt_RedMsg", r -> {
            String sid = r.s("sUserId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", where("messages", m -> str(m, "target").equals(sid) && str(m, "isread").equals("0")).size());
            return data;
        });
        route("reQt_getProducts", r -> area("home").getAsJsonArray("products"));
        route("reQt_vp_datas", r -> area("home").getAsJsonObject("banners").getAsJsonArray(r.s("type")));
        route("reQt_getDivPages", r -> area("home").getAsJsonArray("divPages"));
        route("reQt_zjdb_data", r -> dict(r.s("pid")));
        route("img", r -> png(r.s("c")));
        // the web pages that banners and picture rows open
        route("page", r -> {
            JsonObject page = area("home").getAsJsonObject("pages").getAsJsonObject(r.s("id"));
            if (page == null) throw new Refused("no such page");
            return html(str(page, "title"), str(page, "body"));
        });
    }
}
