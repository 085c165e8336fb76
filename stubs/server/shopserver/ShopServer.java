// Stand-in for the shop's backend that api/ServerAPi calls: an HTTP server on a loopback port, state in memory.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every answer is the envelope that api/result/Result reads: code (200 is success), message, data.
 * Signed-in calls carry token and uid; a token that is not the uid's current session answers 2999.
 * All state is one JSON tree loaded from the seed files, so the answers follow the model classes'
 * field names.
 */
public class ShopServer {
    public static final int OK = 200;
    public static final int TOKEN_INVALID = 2999;

    /** One endpoint: returns the data of the envelope, or throws Failure. */
    public interface Api {
        Object call(Call call) throws Exception;
    }

    /** A refused call: its code and message go into the envelope. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        public Failure(String message) {
            this(1, message);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final JsonObject db;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Loads the seed files (each area's lists under their own names) into one state. */
    public ShopServer(File... seeds) throws IOException {
        db = new JsonObject();
        for (File seed : seeds) {
            JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
    }

    /** Starts the stand-in with the seed files beside it (seed*.json), on a free loopback port. */
    public static ShopServer start() throws IOException {
        File[] seeds = new File("stubs/server").listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        ShopServer server = new ShopServer(seeds);
        Catalog.register(server);
        Accounts.register(server);
        Groupons.register(server);
        AddressMsg.register(server);
        Money.register(server);
        Buy.register(server);
        Orders.register(server);
        Browse.register(server);
        Chat.register(server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL that Retrofit takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** A call's parameters (query, form or multipart) and files. */
    public class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String s(String name) {
            return params.get(name);
        }

        public long l(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        }

        public int i(String name) {
            return (int) l(name);
        }

        public boolean b(String name) {
            return Boolean.parseBoolean(params.get(name)) || "1".equals(params.get(name));
        }

        /** The signed-in user; answers 2999 when token and uid are not a live session. */
        public JsonObject user() {
            String token = s("token");
            Long uid = token == null ? null : sessions.get(token);
            if (uid == null || uid != l("uid")) {
                throw new Failure(TOKEN_INVALID, "登录已失效,请重新登录");
            }
            return find("users", uid);
        }

        /** The signed-in user, or null for a call made signed out. */
        public JsonObject userOrNull() {
            return s("token") == null || s("token").isEmpty() ? null : user();
        }
    }

    // ---- state helpers ----

    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The element of a list whose "id" is the given one, or null. */
    public JsonObject find(String listName, long id) {
        for (JsonElement e : list(listName)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> where(String listName, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    public long nextId(String listName) {
        long max = 0;
        for (JsonElement e : list(listName)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    /** A page in the shape of api/result/BaseListPageResult. */
    public JsonObject page(List<?> all, int pageNumber, int pageSize) {
        int number = Math.max(pageNumber, 1);
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.min((number - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonObject page = new JsonObject();
        page.add("list", GSON.toJsonTree(all.subList(from, to)));
        page.addProperty("totalRow", all.size());
        page.addProperty("pageNumber", number);
        page.addProperty("firstPage", number == 1);
        page.addProperty("lastPage", to >= all.size());
        return page;
    }

    /** A time as the app's models carry it: "yyyy-MM-dd HH:mm:ss". */
    public static String format(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /** The answer of a paged list: {page} for the call's pageNumber and pageSize. */
    public JsonObject paged(List<?> all, Call call) {
        JsonObject data = new JsonObject();
        data.add("page", page(all, call.i("pageNumber"), call.i("pageSize")));
        return data;
    }

    /** Opens a session for the user and returns its token. */
    public String signIn(long uid) {
        sessions.values().remove(uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    public void signOut(String token) {
        sessions.remove(token);
    }

    /** Makes an SMS code for the mobile and purpose, and "sends" it to the console. */
    public void sendSms(String mobile, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(purpose + ":" + mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Checks (and uses up) an SMS code. */
    public void checkSms(String mobile, String purpose, String code) {
        if (code == null || !code.equals(smsCodes.get(purpose + ":" + mobile))) {
            throw new Failure("验证码错误");
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    /** The code last sent to the mobile and not yet used, or null (what the user reads on the phone). */
    public String lastSmsCode(String mobile) {
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith(":" + mobile)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public String keepUpload(byte[] data) {
        String name = "upload/" + (uploads.size() + 1) + ".png";
        uploads.put(name, data);
        return url() + name;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (uploads.containsKey(path)) {
            body = uploads.get(path);
            type = "image/png";
        } else if (path.startsWith("img/")) {
            body = placeholderImage(path);
            type = "image/png";
        } else {
            JsonObject envelope = new JsonObject();
            try {
                Call call = new Call(path);
                readParams(ex, call);
                Api api = routes.get(path);
                if (api == null) {
                    throw new Failure(404, "接口不存在: " + path);
                }
                Object data;
                synchronized (this) {
                    data = api.call(call);
                }
                envelope.addProperty("code", OK);
                envelope.addProperty("message", "");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Failure f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("message", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                envelope.addProperty("code", 500);
                envelope.addProperty("message", "服务器错误");
            }
            // the seed names its pictures "img/NAME.png": they are served from here
            body = GSON.toJson(envelope).replace("\"img/", "\"" + url() + "img/").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A seed picture: one solid colour, told apart by its name. */
    private static byte[] placeholderImage(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void readParams(HttpExchange ex, Call call) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || body.length == 0) {
            return;
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), call);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Each part's name from its Content-Disposition; a part with a filename is a file. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
