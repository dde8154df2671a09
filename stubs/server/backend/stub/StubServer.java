// Stands in for the app's backend (not reachable here): an HTTP server on 127.0.0.1 that answers every path the app calls from in-memory state.
package backend.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes on the path alone; answers {code, msg, data}. Static hooks reach every running server. */
public final class StubServer {
    private static final List<StubServer> RUNNING = new CopyOnWriteArrayList<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<JsonObject> traces = new ArrayList<>();
    private int fileSeq;
    final Accounts accounts;
    final Catalog catalog;
    final Orders orders;
    final Config config;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        orders = new Orders(this);
        config = new Config(this);
        accounts.routes(routes);
        catalog.routes(routes);
        orders.routes(routes);
        config.routes(routes);
        Replies.routes(this, routes);
        routes.put("/sensors", r -> { traces.add(r.body); return null; });
        routes.put("/multiSensors", r -> {
            if (!r.body.has("events") || !r.body.get("events").isJsonArray()) throw new Fail(1, "events 缺失");
            r.body.getAsJsonArray("events").forEach(e -> traces.add(e.getAsJsonObject()));
            return null;
        });
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            RUNNING.add(s);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
    }

    /** The SMS code last issued to this phone and not yet used, or null. */
    public static String smsCode(String phone) {
        for (StubServer s : RUNNING) synchronized (s) {
            String c = s.accounts.smsCode(phone);
            if (c != null) return c;
        }
        return null;
    }

    /** Marks the user's latest unpaid order paid and makes the user a member; returns its id, or null. */
    public static String markLatestPaid(String userId) {
        for (StubServer s : RUNNING) synchronized (s) {
            String id = s.orders.markLatestPaid(userId);
            if (id != null) return id;
        }
        return null;
    }

    /** What the config answers for pay_login_intercept (deployments differ): false lets a guest pay before logging in. */
    public static void payLoginIntercept(boolean on) {
        for (StubServer s : RUNNING) synchronized (s) {
            s.config.payLoginIntercept = on;
        }
    }

    /** Publishes a release that /keyboard/upgrade offers to older clients. */
    public static void publishVersion(int versionCode, String versionName, boolean force) {
        for (StubServer s : RUNNING) synchronized (s) {
            s.config.publish(versionCode, versionName, force);
        }
    }

    /** Trace events received so far (/sensors bodies and each /multiSensors event). */
    public static List<JsonObject> traceEvents() {
        List<JsonObject> all = new ArrayList<>();
        for (StubServer s : RUNNING) synchronized (s) {
            all.addAll(s.traces);
        }
        return all;
    }

    /** Push heartbeats received so far, from all users. */
    public static int heartbeats() {
        int n = 0;
        for (StubServer s : RUNNING) synchronized (s) {
            for (Accounts.User u : s.accounts.users.values()) n += u.heartbeats;
        }
        return n;
    }

    /** Feedback submitted so far. */
    public static List<Map<String, Object>> feedbacks() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (StubServer s : RUNNING) synchronized (s) {
            all.addAll(s.config.feedbacks);
        }
        return all;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Keeps the bytes and returns the URL this server serves them at. */
    String store(String name, byte[] bytes) {
        String key = "/files/" + (++fileSeq) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return baseUrl() + key;
    }

    /** The bytes behind a URL this server gave out, or null. */
    byte[] fetch(String url) {
        try {
            return files.get(URI.create(url).getPath());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] f = files.get(path);
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, f == null ? 404 : 200, type == null ? "application/octet-stream" : type, f == null ? new byte[0] : f);
                return;
            }
            Function<Req, Object> route = routes.get(path);
            int code = 0;
            String msg = "success";
            Object data = null;
            if (route == null) {
                code = 404;
                msg = "接口不存在";
            } else synchronized (this) {
                try {
                    data = route.apply(new Req(ex.getRequestHeaders().getFirst("Content-Type"), in));
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                    data = f.data;
                } catch (RuntimeException e) {
                    code = 400;
                    msg = "请求参数错误";
                }
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            if (data != null) env.add("data", GSON.toJsonTree(data));
            send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A business error: the envelope carries code, msg and, for 201/202, the answer anyway. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A JSON body, or multipart form fields plus the part carrying a file name. */
    static final class Req {
        JsonObject body = new JsonObject();
        final Map<String, String> form = new HashMap<>();
        byte[] file;
        String fileName;

        Req(String contentType, byte[] in) {
            Matcher b = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (b != null && contentType.startsWith("multipart/") && b.find()) {
                multipart(in, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String text = new String(in, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) body = JsonParser.parseString(text).getAsJsonObject();
            }
        }

        private void multipart(byte[] in, byte[] delim) {
            int pos = indexOf(in, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(in, delim, start);
                int head = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(in, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(in, head + 4, next - 2);
                String name = attr(headers, "name"), fn = attr(headers, "filename");
                if (fn != null) {
                    file = content;
                    fileName = fn;
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] in, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A top-level key of the body or a form field, trimmed; "" when absent. */
        String str(String key) {
            JsonElement e = body.get(key);
            String v = e == null || e.isJsonNull() ? form.get(key) : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The caller's identity: from the common payload, or from the form of an upload. */
        String who(String key) {
            JsonElement p = body.get("payload");
            if (p != null && p.isJsonObject()) {
                JsonElement e = p.getAsJsonObject().get(key);
                return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
            }
            return form.getOrDefault(key, "").trim();
        }

        List<Integer> ids(String key) {
            List<Integer> ids = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) for (JsonElement i : (JsonArray) e) ids.add(i.getAsInt());
            return ids;
        }
    }
}
