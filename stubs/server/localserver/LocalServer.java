// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// HTTP: JDK HttpServer on 127.0.0.1, envelope {status, message, data}, token in the header "token".
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Runs a loopback HTTP server beside an ImRelay, and the API classes register their handlers
 * through on, onBanned and open while it is being built. Paths under /files/ are served from the
 * in-memory files map. Other paths are matched against exact routes first, then against {var}
 * templates with the same number of segments. A handler runs while holding the Store's lock, after
 * the token lookup and the auth and ban checks. Its result or Refuse is wrapped in a
 * status/message/data JSON envelope, which is always sent with HTTP 200.
 */
public class LocalServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String TOKEN_INVALID = "登录已失效，请重新登录";

    /** One endpoint: returns the envelope's data, or throws Refuse. */
    interface Api {
        Object handle(Req r);
    }

    /** A refusal: the envelope carries this status and message. */
    static class Refuse extends RuntimeException {
        final int status;

        Refuse(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Refuse no(String message) {
        return new Refuse(1, message);
    }

    /** A numeric id from a request value. */
    static long id(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            throw no("参数格式错误：" + value);
        }
    }

    private static class Route {
        final String[] parts;
        final Api api;
        final boolean auth;
        final boolean whenBanned;

        Route(String path, Api api, boolean auth, boolean whenBanned) {
            this.parts = path.substring(1).split("/");
            this.api = api;
            this.auth = auth;
            this.whenBanned = whenBanned;
        }
    }

    final Store store;
    final ImRelay im;
    AccountApi account;
    FriendApi friends;
    GroupApi groups;
    WalletApi wallet;
    MarketApi market;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, Route> exact = new HashMap<>();
    private final List<Route> templates = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private LocalServer(int httpPort, int imPort) throws IOException {
        InetAddress loop = InetAddress.getByName("127.0.0.1");
        store = new Store(LocalServer.class.getResourceAsStream("seed.json"));
        im = new ImRelay(store, loop, imPort);
        store.im = im;
        http = HttpServer.create(new InetSocketAddress(loop, httpPort), 64);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        account = new AccountApi(this);
        friends = new FriendApi(this);
        groups = new GroupApi(this);
        wallet = new WalletApi(this);
        market = new MarketApi(this);
        on("/app/alioss/fileUpload", this::upload);
    }

    public static LocalServer start(int httpPort, int imPort) throws IOException {
        LocalServer s = new LocalServer(httpPort, imPort);
        s.http.start();
        s.im.start();
        return s;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int imPort() {
        return im.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public String imAddress() {
        return "127.0.0.1:" + imPort();
    }

    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** The wallet balance the server holds for a user. */
    public java.math.BigDecimal balance(long userId) {
        synchronized (store) {
            return store.user(userId).balance;
        }
    }

    /**
     * Publishes a new app build: the version check then offers it to clients with a lower version code,
     * and its APK is served from this server. Returns the download URL.
     */
    public String publishRelease(int versionCode, String versionNo, String content, boolean force, byte[] apk) {
        String path = "/files/apk/makeupdot-" + versionCode + ".apk";
        synchronized (files) {
            files.put(path, apk);
        }
        String url = "http://127.0.0.1:" + httpPort() + path;
        synchronized (store) {
            account.release = Store.map("isForceUpdate", force, "updateType", force, "content", content,
                    "downloadUrl", url, "versionCode", String.valueOf(versionCode), "versionNo", versionNo, "isDelData", false);
        }
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        im.stop();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        LocalServer s = start(httpPort, imPort);
        System.out.println("HTTP " + s.baseUrl());
        System.out.println("IM " + s.imAddress());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---- routing ----

    /** An endpoint that needs a valid token. */
    void on(String path, Api api) {
        add(path, api, true, false);
    }

    /** An endpoint that needs a valid token and stays open to a banned account. */
    void onBanned(String path, Api api) {
        add(path, api, true, true);
    }

    /** An endpoint open without a token (the token, if any, is still read). */
    void open(String path, Api api) {
        add(path, api, false, true);
    }

    private void add(String path, Api api, boolean auth, boolean whenBanned) {
        Route route = new Route(clean(path), api, auth, whenBanned);
        if (path.contains("{")) {
            templates.add(route);
        } else {
            exact.put(clean(path), route);
        }
    }

    private static String clean(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private Route find(String path, Map<String, String> vars) {
        Route r = exact.get(path);
        if (r != null) {
            return r;
        }
        String[] parts = path.substring(1).split("/");
        for (Route t : templates) {
            if (t.parts.length != parts.length) {
                continue;
            }
            Map<String, String> v = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (t.parts[i].startsWith("{")) {
                    v.put(t.parts[i].substring(1, t.parts[i].length() - 1), parts[i]);
                } else {
                    ok = t.parts[i].equals(parts[i]);
                }
            }
            if (ok) {
                vars.putAll(v);
                return t;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = clean(ex.getRequestURI().getRawPath());
            if (path.startsWith("/files/")) {
                byte[] body;
                synchronized (files) {
                    body = files.get(path);
                }
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, contentType(path));
                return;
            }
            Map<String, String> vars = new HashMap<>();
            Route route = find(path, vars);
            Map<String, Object> env = new LinkedHashMap<>();
            if (route == null) {
                env.put("status", 404);
                env.put("message", "接口不存在：" + path);
            } else {
                Req req = new Req(ex, path, vars);
                Object data;
                try {
                    synchronized (store) {
                        req.user = store.userByToken(req.token);
                        if (route.auth && req.user == null) {
                            throw new Refuse(401, TOKEN_INVALID);
                        }
                        if (route.auth && !route.whenBanned && req.user.banned()) {
                            throw new Refuse(403, "账号已被封禁：" + Store.nz(req.user.reason));
                        }
                        data = route.api.handle(req);
                    }
                    env.put("status", 0);
                    env.put("message", "操作成功");
                    env.put("data", data);
                } catch (Refuse refuse) {
                    env.put("status", refuse.status);
                    env.put("message", refuse.getMessage());
                }
            }
            send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("status", 500);
            env.put("message", "服务器错误：" + e);
            send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".amr") || p.endsWith(".aac") || p.endsWith(".mp3")) return "audio/" + p.substring(p.lastIndexOf('.') + 1);
        return "application/octet-stream";
    }

    // ---- upload ----

    private Object upload(Req r) {
        if (r.fileBytes == null) {
            throw no("请选择要上传的文件");
        }
        String module = r.s("module");
        module = module == null || module.isEmpty() ? "user" : module.replaceAll("[^a-zA-Z0-9_-]", "");
        String name = r.fileName == null ? "file" : r.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).replaceAll("[^a-zA-Z0-9.]", "") : ".jpg";
        String path = "/files/xdd/" + module + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        synchronized (files) {
            files.put(path, r.fileBytes);
        }
        String url = "http://127.0.0.1:" + httpPort() + path;
        // upload ids are 64-bit, like the one in the API's sample answer (51118743298965504)
        return Store.map("id", System.currentTimeMillis() << 22 | store.nextId(), "fileName", name, "path", url, "showUrl", url);
    }

    // ---- request ----

    /** One request: query, form, multipart text parts and JSON body keys merged; repeated keys are lists. */
    static final class Req {
        final String path;
        final Map<String, String> vars;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final String token;
        Store.User user;
        byte[] fileBytes;
        String fileName;

        Req(HttpExchange ex, String path, Map<String, String> vars) throws IOException {
            this.path = path;
            this.vars = vars;
            this.token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.contains("json") && body.length > 0) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void put(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseJson(String raw) {
            JsonElement el = JsonParser.parseString(raw);
            if (!el.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    for (JsonElement item : (JsonArray) v) {
                        put(e.getKey(), item.isJsonPrimitive() ? item.getAsString() : item.toString());
                    }
                } else if (!v.isJsonNull()) {
                    put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }

        private void parseMultipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = headerValue(head, "name");
                String file = headerValue(head, "filename");
                if (file != null) {
                    if ("fileName".equals(name) || fileBytes == null) {
                        fileBytes = content;
                        fileName = file;
                    }
                } else if (name != null) {
                    put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            int e = head.indexOf('"', s);
            return e < 0 ? null : head.substring(s, e);
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** The first non-empty value among the keys (path variables included), else null. */
        String s(String... keys) {
            for (String k : keys) {
                String v = vars.get(k);
                if (v != null && !v.isEmpty()) return v;
                List<String> list = params.get(k);
                if (list != null) {
                    for (String item : list) {
                        if (item != null && !item.isEmpty()) return item;
                    }
                }
            }
            return null;
        }

        String s0(String... keys) {
            String v = s(keys);
            return v == null ? "" : v;
        }

        String need(String... keys) {
            String v = s(keys);
            if (v == null) {
                throw no("缺少参数：" + keys[0]);
            }
            return v;
        }

        long l(String... keys) {
            String v = need(keys);
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw no("参数格式错误：" + keys[0]);
            }
        }

        long l(long def, String... keys) {
            return s(keys) == null ? def : l(keys);
        }

        int i(int def, String... keys) {
            return (int) l(def, keys);
        }

        boolean b(String... keys) {
            String v = s0(keys);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        boolean has(String key) {
            return s(key) != null;
        }

        BigDecimal money(String... keys) {
            try {
                return new BigDecimal(need(keys).trim()).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw no("金额格式错误");
            }
        }

        /** All values of the keys: repeated keys and comma-joined values both give a list. */
        List<String> list(String... keys) {
            List<String> out = new ArrayList<>();
            for (String k : keys) {
                List<String> vs = params.get(k);
                if (vs == null) continue;
                for (String v : vs) {
                    for (String part : v.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                        if (!part.trim().isEmpty()) out.add(part.trim());
                    }
                }
            }
            return out;
        }
    }
}
