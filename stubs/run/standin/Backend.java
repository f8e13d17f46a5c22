package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Backend stand-in: the app's own server cannot be had, so this small server answers every path of
 * Request_http that the app calls, on loopback only. Each path is the Request_http method's name under
 * /asgj/. It keeps what the app sends in memory (tables of JSON rows) and answers from that store and
 * from the seed data file stubs/seed.json, in the envelope the app's models read:
 * {success, httpstatus, error, data}. Run it alone with {@code java standin.Backend}; commands typed on
 * its standard input are handled by {@link #command(String)}.
 */
public final class Backend {

    /** One path of the server: returns the envelope's data, a {@link Html} page, or throws {@link Refused}. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered with success=false and this message as error. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** An HTML page answer (the web pages the app opens). */
    public static final class Html {
        final String body;

        public Html(String body) {
            this.body = body;
        }
    }

    /** A request: query and form parameters, a JSON body when one was sent, uploaded file names (and their bytes in files). */
    public static final class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json;
        /** A "message" beside data in the envelope, for the paths whose caller reads one (the avatar upload). */
        public String message;

        public String s(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String need(String key, String message) {
            if (s(key).trim().isEmpty()) throw new Refused(message);
            return s(key).trim();
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    static final Map<String, JsonArray> DICT = new HashMap<>();
    static final AtomicInteger IDS = new AtomicInteger(1000);
    static final AtomicInteger ACTIVE = new AtomicInteger();
    static JsonObject seed;
    static HttpServer server;
    static Object owner;
    static int port;

    private Backend() {
    }

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(command(line));
        }
    }

    /**
     * Starts the server once per class loader, on the port of property backend.port (8090, as in config.xml).
     * A new phone (under Robolectric: each test's application) meets the server as the seed data has it.
     */
    public static synchronized void start() throws IOException {
        Object app = application();
        if (server != null && app == owner) return;
        owner = app;
        port = Integer.getInteger("backend.port", 8090);
        String file = System.getProperty("backend.seed", "stubs/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base())).getAsJsonObject();
        TABLES.clear();
        DICT.clear();
        // each area of the seed brings its dictionary lists (by pid) and its tables
        for (Map.Entry<String, JsonElement> area : seed.entrySet()) {
            JsonObject a = area.getValue().getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("dict").entrySet()) {
                DICT.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("tables").entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject().deepCopy());
            }
        }
        if (server != null) return;
        Home.register();
        Account.register();
        Orders.register();
        Hotel.register();
        Dining.register();
        Flight.register();
        Transfer.register();
        Car.register();
        Agency.register();
        Tour.register();
        Shop.register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/asgj/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/asgj/");
    }

    private static Object application() {
        try {
            return org.robolectric.RuntimeEnvironment.getApplication();
        } catch (RuntimeException | LinkageError e) {
            return null; // run alone, not under Robolectric
        }
    }

    /** Requests being answered right now (the device stand-in waits for none). */
    public static int active() {
        return ACTIVE.get();
    }

    public static String base() {
        return "http://127.0.0.1:" + port + "/asgj/";
    }

    /** A server-side command: the words after its name. */
    public interface Command {
        String run(String[] args);
    }

    static final Map<String, Command> COMMANDS = new HashMap<>();

    /**
     * Server-side commands, typed by a tester on the server's console (or "server ..." on the device) or
     * called by a test: "version CODE NAME LOG" publishes a new app version; the areas add their own.
     */
    public static synchronized String command(String line) {
        try {
            start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String[] w = line.trim().split("\\s+");
        Command c = COMMANDS.get(w[0]);
        return c == null ? "unknown command: " + line : c.run(java.util.Arrays.copyOfRange(w, 1, w.length));
    }

    static void command(String name, Command c) {
        COMMANDS.put(name, c);
    }

    static void route(String name, Route route) {
        ROUTES.put(name, route);
    }

    private static void serve(HttpExchange ex) throws IOException {
        ACTIVE.incrementAndGet();
        try {
            String name = ex.getRequestURI().getPath().substring("/asgj/".length());
            Req req = new Req();
            int slash = name.indexOf('/');
            if (slash > 0) { // PATH/ID: an address with no query of its own, such as a page opened with ?sid=
                req.p.put("id", name.substring(slash + 1));
                name = name.substring(0, slash);
            }
            parseForm(ex.getRequestURI().getRawQuery(), req.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && body.length > 0) {
                req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.contains("multipart")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.p);
            }
            Route route = ROUTES.get(name);
            if (Boolean.getBoolean("backend.log")) System.out.println("[backend] " + name + " " + req.p + (req.json == null ? "" : " " + req.json));
            JsonObject env = new JsonObject();
            byte[] out;
            String contentType = "application/json; charset=utf-8";
            int code = 200;
            try {
                if (route == null) throw new Refused("no such path: " + name);
                Object data;
                synchronized (Backend.class) {
                    data = route.handle(req);
                }
                if (data instanceof Html) {
                    out = ((Html) data).body.getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else if (data instanceof byte[]) {
                    out = (byte[]) data;
                    contentType = "image/png";
                } else {
                    env.addProperty("success", true);
                    env.addProperty("httpstatus", 200);
                    env.add("error", null);
                    env.add("data", GSON.toJsonTree(data));
                    if (req.message != null) env.addProperty("message", req.message);
                    out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Refused r) {
                env.addProperty("success", false);
                env.addProperty("httpstatus", 400);
                env.addProperty("error", r.getMessage());
                env.add("data", null);
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ACTIVE.decrementAndGet();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; a file part becomes its file name under the part's name, and its bytes in files. */
    private static void parseMultipart(byte[] body, String boundary, Req into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(head + 4, part.length() - 2);
            boolean isFile = file.find();
            if (isFile) into.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            String value = isFile ? file.group(1)
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.p.put(name.group(1), value);
        }
    }

    // ---------------------------------------------------------------- store helpers for the route modules

    static List<JsonObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (test.test(row)) rows.add(row);
        return rows;
    }

    static JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table)) if (test.test(row)) return row;
        return null;
    }

    static JsonObject byId(String table, String key, String value) {
        return first(table, row -> row.has(key) && row.get(key).getAsString().equals(value));
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    static int nextId() {
        return IDS.incrementAndGet();
    }

    /** One area's part of the seed data file. */
    static JsonObject area(String name) {
        return seed.getAsJsonObject(name);
    }

    /** The dictionary list of one pid: rows {k, val, val2, depict}. */
    static JsonArray dict(String pid) {
        JsonArray rows = DICT.get(pid);
        return rows == null ? new JsonArray() : rows;
    }

    /** One page of rows as the list models read it: {list, lastPage, total}. pageNo counts from 1. */
    static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        page.put("lastPage", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        page.put("total", rows.size());
        return page;
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The customer a request speaks for, by bid or sUserId; refused when there is none. */
    static JsonObject customer(String bidOrSid) {
        JsonObject user = first("users", u -> str(u, "bid").equals(bidOrSid) || str(u, "sUserId").equals(bidOrSid));
        if (user == null) throw new Refused("请先登录");
        return user;
    }

    /** A page of this server, with the app's bridge object available to its scripts as window.android. */
    static Html html(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>" + title
                + "</h3>" + body + "</body></html>");
    }

    /** A small solid PNG for the image URLs of the seed data (/asgj/img?c=RRGGBB). */
    static byte[] png(String rgb) {
        int c = Integer.parseInt(rgb.matches("[0-9a-fA-F]{6}") ? rgb : "1E80F4", 16);
        int w = 8, h = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.writeBytes(t);
        out.writeBytes(data);
        long v = crc.getValue();
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
