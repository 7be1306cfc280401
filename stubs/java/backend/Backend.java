// Stand-in for the app's own REST backend: a small HTTP server on 127.0.0.1:18089 (R.string.BaseUrl)
// that keeps its data in memory, loaded from stubs/data/seed.json, and answers the endpoints the app
// calls. Answers: {"success":true,"message":"success","data":...}; a refused request gets HTTP 400
// with {"error":true,"error_msg":...}. The caller is the user whose sign-in token (the
// Authorization header, "token-" + uid) the Firebase Auth stand-in issued, else the user last
// logged in on the calling device (deviceId). Fields named "_..." are kept here, never sent.
// Endpoints.register lists the per-area classes that add the endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    public static final int PORT = 18089;
    static final Gson GSON = new Gson();
    private static Backend running;

    /** One endpoint: answers the data of a success, or throws Refused. */
    public interface Handler {
        Object handle(Request request) throws Refused;
    }

    /** A request the backend refuses, with the message the app shows. */
    public static final class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** A call: its path, its form fields (or JSON body fields), its files and its caller. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String authorization;
        public final JsonObject body;

        Request(String path, Map<String, String> params, String authorization, JsonObject body) {
            this.path = path;
            this.params = params;
            this.authorization = authorization;
            this.body = body;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public String require(String key) throws Refused {
            String value = get(key).trim();
            if (value.isEmpty()) throw new Refused(key + " is required");
            return value;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** The in-memory data: one JSON array per kind of thing, as in the seed file. */
    public JsonObject db;
    /** The files that uploads stored, by path ("img/<name>"). */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** Every call received, newest last, as "path" + form fields. */
    public final java.util.List<Request> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        Endpoints.register(this);
        server.start();
    }

    /** Starts the server once per class loader (the app's tests share one), or returns it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend can't listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    /** Goes back to the seed data. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(seedFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data not found", e);
        }
        calls.clear();
        uploads.clear();
    }

    private static Path seedFile() {
        Path p = Paths.get(System.getProperty("user.dir"), "stubs", "data", "seed.json");
        return Files.exists(p) ? p : Paths.get("stubs", "data", "seed.json");
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first record of the table whose field has this value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The calling user (see above), or null for a guest. */
    public JsonObject caller(Request request) {
        String auth = request.authorization;
        if (auth != null && auth.startsWith("token-")) return find("users", "_uid", auth.substring(6));
        JsonObject device = find("devices", "identifier", request.get("deviceId"));
        return device == null || !device.has("_userId") ? null : find("users", "id", device.get("_userId").getAsString());
    }

    public JsonObject user(Request request) throws Refused {
        JsonObject user = caller(request);
        if (user == null) throw new Refused("Please log in");
        return user;
    }

    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(Backend::strip);
        if (e.isJsonObject()) {
            e.getAsJsonObject().keySet().removeIf(k -> k.startsWith("_"));
            e.getAsJsonObject().entrySet().forEach(en -> strip(en.getValue()));
        }
        return e;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) parseForm(query, params);
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = null;
        Request request;
        if (type.startsWith("multipart/form-data")) {
            request = new Request(path, params, exchange.getRequestHeaders().getFirst("Authorization"), null);
            Multipart.parse(raw, type, params, request.files);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/json") && !text.isEmpty()) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else {
                parseForm(text, params);
            }
            request = new Request(path, params, exchange.getRequestHeaders().getFirst("Authorization"), body);
        }
        calls.add(request);
        int status = 200;
        JsonObject answer = new JsonObject();
        Handler handler = routes.containsKey(path) ? routes.get(path) : routes.get(path.replaceFirst("/.*", "/")); // "img/<name>": "img/"
        try {
            if (handler == null) throw new Refused("unknown endpoint " + path);
            Object data;
            synchronized (this) {
                data = handler.handle(request);
            }
            if (data instanceof byte[]) { // a file, sent as it is
                exchange.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write((byte[]) data);
                }
                return;
            }
            answer.addProperty("success", true);
            answer.addProperty("message", "success");
            answer.add("data", strip(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : GSON.toJsonTree(data)));
        } catch (Refused refused) {
            status = 400;
            answer.addProperty("error", true);
            answer.addProperty("error_msg", refused.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("error", true);
            answer.addProperty("error_msg", String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
