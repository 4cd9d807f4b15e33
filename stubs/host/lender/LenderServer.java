// Stand-in for the lender's server, which can't be had here: serves the app's seven API paths
// (qdba/config, qdba/home, qdba/list, qdba/applylist, qdba/lrecord, app/version, app/feedback)
// from stubs/data/lender.json on 127.0.0.1, plus the static /img/, /files/ and /page/ paths.
package lender;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LenderServer {
    private static final int PAGE_SIZE = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The parsed data file; tests may change it and later answers use the changed data. */
    public final JsonObject data;
    /** "METHOD /path?rawquery" of every API request (not the static paths), in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Parsed JSON bodies of qdba/lrecord and app/feedback, in order. */
    public final List<JsonElement> lrecords = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonElement> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final ExecutorService executor;

    private LenderServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lender-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LenderServer start() throws IOException {
        try (InputStream in = LenderServer.class.getResourceAsStream("/lender.json")) {
            if (in == null) throw new IOException("lender.json not on the class path");
            return new LenderServer(new JsonParser()
                    .parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Base64(HmacSHA1(key, values of params concatenated in name order)); params exclude k. */
    public static String sign(String key, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) sb.append(value);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("img/") || path.startsWith("files/") || path.startsWith("page/")) {
                serveStatic(ex, path);
                return;
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            requests.add(method + " /" + path + (rawQuery == null ? "" : "?" + rawQuery));
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseQuery(rawQuery);
            String refusal = checkSignature(query);
            JsonObject answer = refusal != null ? result(401, refusal) : answer(method + " " + path, query, body);
            String json = GSON.toJson(answer).replace("{base}", url());
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String route, Map<String, String> query, byte[] body) {
        synchronized (data) {
            switch (route) {
                case "GET qdba/config": return ok(data.get("config").deepCopy());
                case "GET qdba/home": return ok(home());
                case "GET qdba/list": return list(query);
                case "GET app/version": return ok(data.get("version").deepCopy());
                case "GET qdba/applylist":
                    JsonArray records = new JsonArray();
                    synchronized (lrecords) { lrecords.forEach(records::add); }
                    return ok(records);
                case "POST qdba/lrecord": return keep(lrecords, body);
                case "POST app/feedback": return keep(feedbacks, body);
                default: return result(404, "no such API: " + route);
            }
        }
    }

    private JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("banner", data.get("banners").deepCopy());
        home.add("hotLoan", loanGroup(data.getAsJsonObject("hot")));
        home.add("newLoan", loanGroup(data.getAsJsonObject("new")));
        return home;
    }

    private JsonObject loanGroup(JsonObject group) {
        JsonArray list = new JsonArray();
        for (JsonElement lid : group.getAsJsonArray("lids"))
            for (JsonElement loan : data.getAsJsonArray("loans"))
                if (loan.getAsJsonObject().get("lid").getAsString().equals(lid.getAsString())) list.add(loan.deepCopy());
        JsonObject out = new JsonObject();
        out.add("name", group.get("name"));
        out.add("list", list);
        return out;
    }

    private JsonObject list(Map<String, String> query) {
        int page;
        try {
            page = Integer.parseInt(query.getOrDefault("pindex", "0"));
        } catch (NumberFormatException e) {
            return result(400, "pindex is not a number");
        }
        String filter = query.get("filter"), sort = query.get("sort");
        List<JsonObject> loans = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("loans")) {
            JsonObject loan = e.getAsJsonObject();
            if (filter == null || filter.isEmpty() || loan.has("quota") && filter.equals(loan.get("quota").getAsString()))
                loans.add(loan);
        }
        if (sort != null && !sort.isEmpty()) // stable: ties and loans without the field keep file order
            loans.sort(Comparator.comparingDouble(l -> l.has(sort) ? l.get(sort).getAsDouble() : Double.MAX_VALUE));
        JsonArray pageList = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < loans.size() && i < (Math.max(page, 0) + 1) * PAGE_SIZE; i++)
            pageList.add(loans.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add("list", pageList);
        out.add("filter", data.get("filter").deepCopy());
        out.add("sort", data.get("sort").deepCopy());
        return ok(out);
    }

    private JsonObject keep(List<JsonElement> into, byte[] body) {
        try {
            into.add(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)));
            return result(200, "ok");
        } catch (RuntimeException e) {
            return result(400, "body is not JSON: " + e.getMessage());
        }
    }

    private String checkSignature(Map<String, String> query) {
        String client = query.get("client"), e = query.get("e"), k = query.get("k");
        if (client == null || client.isEmpty()) return "client missing";
        if (e == null || !e.matches("\\d+")) return "e missing or not digits";
        if (!"f".equals(query.get("json"))) return "json must be f";
        if (k == null || k.isEmpty()) return "k missing";
        Map<String, String> signed = new TreeMap<>(query);
        signed.remove("k");
        String key;
        synchronized (data) { key = data.get("signKey").getAsString(); }
        return sign(key, signed).equals(k) ? null : "bad signature k";
    }

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("page/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                    + "</title></head><body><h1>/" + path + "</h1></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        InputStream in = path.contains("..") ? null : LenderServer.class.getResourceAsStream("/" + path);
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        try (InputStream s = in) { bytes = readAll(s); }
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> out = new TreeMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = result(200, "ok");
        o.add("data", payload);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
