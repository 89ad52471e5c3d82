// Stand-in for the game-box backend: a small HTTP server answering the app's signed JSON POSTs and serving its files.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Handler { Object handle(Req r) throws Exception; }
    public enum Auth { NONE, OPT, REQ }
    public static class Fail extends RuntimeException { public Fail(String msg) { super(msg); } }
    private record Route(Auth auth, Handler handler) {}

    public static class Req {
        public JsonObject top, extra;
        public Map<String, String> query;
        public String pathVar, token, base;
        public Store.User user;

        private JsonElement get(String k) {
            JsonElement e = top.get(k);
            if ((e == null || e.isJsonNull()) && extra != null) e = extra.get(k);
            return e == null || e.isJsonNull() ? null : e;
        }
        public String str(String k) { JsonElement e = get(k); return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        public String str(String k, String def) { String s = str(k); return s == null ? def : s.trim(); }
        public boolean has(String k) { String s = str(k); return s != null && !s.trim().isEmpty(); }
        public String need(String k, String msg) { if (!has(k)) throw new Fail(msg); return str(k).trim(); }
        public int integer(String k, int def) {
            String s = str(k);
            try { return s == null || s.isBlank() ? def : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return def; }
        }
        public boolean bool(String k) { String s = str(k, ""); return s.equals("true") || s.equals("1"); }
        public List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            else if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) out.addAll(Arrays.asList(e.getAsString().split(",")));
            return out;
        }
        public int page() { return Math.max(1, integer("page", 1)); }
        public int pageSize() { int n = integer("page_size", 20); return n <= 0 ? 20 : Math.min(n, 100); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path dir;
    private final FileServer files;
    private final String appKey = System.getProperty("stubserver.appKey", "local-dev-key");
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubServer(int port) throws Exception {
        dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server")).toAbsolutePath();
        store = Store.load(dir.resolve("data.json"));
        Api.register(this);
        AccountApi.register(this);
        TradeApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        files = new FileServer(dir.resolve("files"), store);
    }

    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (Exception e) { throw new IllegalStateException("stub server failed to start: " + e, e); }
    }
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); files.stop(); }
    public Store store() { return store; }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + s.url());
        Thread.currentThread().join();
    }

    void on(String path, String action, Auth auth, Handler h) { routes.put(path + "#" + (action == null ? "" : action), new Route(auth, h)); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) file(ex, path);
            else api(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "internal error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && host.endsWith(":" + http.getAddress().getPort()) ? "http://" + host : url();
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String pathVar = null;
        if (path.matches("/userapi/user/[^/]+")) { pathVar = path.substring("/userapi/user/".length()); path = "/userapi/user/*"; }
        String action = query.getOrDefault("_action", "");
        Object reply;
        if (!ex.getRequestMethod().equals("POST")) reply = fail("请求方式错误");
        else {
            Route route = routes.get(path + "#" + action);
            Req r = new Req();
            r.query = query;
            r.pathVar = pathVar;
            r.base = base(ex);
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement json = body.isBlank() ? null : JsonParser.parseString(body);
                r.top = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            } catch (JsonParseException e) {
                r.top = new JsonObject();
            }
            r.extra = r.top.has("extra") && r.top.get("extra").isJsonObject() ? r.top.getAsJsonObject("extra") : new JsonObject();
            if (route == null) reply = fail("接口不存在");
            else if (!r.top.has("sign") || !r.top.has("time")) reply = fail("缺少签名参数");
            else if (!sign(r.top).equalsIgnoreCase(r.top.get("sign").getAsString())) reply = fail("签名错误");
            else reply = call(route, r);
        }
        JsonElement tree = gson.toJsonTree(reply);
        absolutize(tree, base(ex));
        System.out.println("[api] " + path + (action.isEmpty() ? "" : "?_action=" + action) + " -> state " + ((JsonObject) tree).get("state"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(tree).getBytes(StandardCharsets.UTF_8));
    }

    private Object call(Route route, Req r) {
        synchronized (store) {
            store.tick();
            r.token = r.str("access_token", "");
            Integer uid = r.token.isEmpty() ? null : store.tokens.get(r.token);
            r.user = uid == null ? null : store.user(uid);
            if (route.auth == Auth.REQ && r.user == null) return fail(r.token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            try {
                return ok(route.handler.handle(r));
            } catch (Fail f) {
                return fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return fail("服务器繁忙，请稍后再试");
            }
        }
    }

    String sign(JsonObject top) {
        StringBuilder b = new StringBuilder();
        for (String k : new TreeSet<>(top.keySet())) {
            if (k.equals("sign") || k.equals("extra")) continue;
            JsonElement v = top.get(k);
            if (b.length() > 0) b.append('&');
            b.append(k).append('=').append(v.isJsonNull() ? "null" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return md5(b + appKey);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200"); m.put("state", 1); m.put("msg", "success"); m.put("data", data);
        return m;
    }
    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200"); m.put("state", 0); m.put("msg", msg); m.put("data", new JsonObject());
        return m;
    }

    /** Paths stored as "/files/..." (or containing "{base}") become URLs on the address the client used. */
    private void absolutize(JsonElement e, String base) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (isStr(v)) en.setValue(new JsonPrimitive(abs(v.getAsString(), base)));
            else absolutize(v, base);
        }
        else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isStr(a.get(i))) a.set(i, new JsonPrimitive(abs(a.get(i).getAsString(), base)));
                else absolutize(a.get(i), base);
            }
        }
    }
    private static boolean isStr(JsonElement v) { return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString(); }
    /** APKs come from the plain-socket file host, whose headers the downloader can read. */
    private String abs(String s, String base) { return s.startsWith("/files/") ? (s.endsWith(".apk") ? files.url() : base) + s : s.replace("{base}", base); }

    private void file(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD")) { send(ex, 405, "text/plain", new byte[0]); return; }
        byte[] mem;
        synchronized (store) { mem = store.uploads.get(path); }
        Path files = dir.resolve("files").normalize();
        Path p = files.resolve(path.substring("/files/".length())).normalize();
        if (mem == null && (!p.startsWith(files) || !Files.isRegularFile(p))) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        long len = mem != null ? mem.length : Files.size(p);
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type(path));
        h.set("Accept-Ranges", "bytes");
        long start = 0, end = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] se = range.substring(6).trim().split("-", -1);
            try {
                if (se[0].isEmpty()) start = Math.max(0, len - Long.parseLong(se[1]));
                else { start = Long.parseLong(se[0]); if (!se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1])); }
            } catch (NumberFormatException e) { start = len; }
            if (start >= len || start > end) {
                h.set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        int n = (int) (end - start + 1);
        byte[] out = new byte[Math.max(n, 0)];
        if (mem != null) System.arraycopy(mem, (int) start, out, 0, out.length);
        else try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r")) { f.seek(start); f.readFully(out); }
        if (method.equals("HEAD")) { h.set("Content-Length", String.valueOf(out.length)); ex.sendResponseHeaders(code, -1); return; }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
