/*
 * STAND-IN (stubs/, not product code) for the app's backend, which can't be had: an HTTP server on
 * 127.0.0.1 speaking the app's protocol (the spec is com.jalvono.http.HttpAgileInterceptor).
 *  - GET or form POST to /app.do: `method` selects, `params` is the business JSON; appInfo, ver,
 *    session_key, timestamp, sign are system fields (sign is not checked: AgileAppSignatureMd5's
 *    recipe is unknown). GET /complex.do?method=account.login.captcha gives the captcha image.
 *  - Reply {"code","msg_cn","msg_en","data"}, 0 = success. account.authority.getkey issues the
 *    session; a missing/unknown session_key answers 1101, an unknown accessToken 1104, a call that
 *    needs a user without one 1000, an unknown method 1002. Payments answer unpaid.
 *  - Accounts: accounts and the user's community; Home: the home's configuration, messages and the
 *    personal centre; Services: property services, door and car cards, shop and neighbourhood and the
 *    TC cloud, where their classes read their own shapes; Shop: delivery areas and addresses, returns, goods
 *    reviews, the neighbours' stores and group buys; Neighbourhood: collects, circles, post and talent
 *    details, applicants, the building chat; WeexBundles: the Weex modules and their zips (GET
 *    /weex/<modelCode>.zip); Store: everything else, from stubs/backend-seed.json.
 *  - Qiniu's form upload (the app's `qiniu_upload_host` setting names this server): multipart POST to
 *    "/" with `token` (one getToken issued), `key` and `file`; keeps the bytes under the key and answers
 *    like Qiniu ({"key","hash"}, 200, X-Reqid), an unknown token 401; answers give a kept name as its
 *    address here (http://127.0.0.1:<port>/<key>), where GET serves the bytes.
 *  - Seed rows name their placeholder pictures "picture/<name>": answered as their address here, where
 *    GET serves stubs/pictures/<name>.
 * Alone: java -cp <classes>:<gson.jar> com.jalvono.stub.backend.BackendStandIn [port] (or
 * -Dbackend.port; none or 0 = a free port) prints the URL for the app's `app_url` setting. In memory.
 */
package com.jalvono.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BackendStandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Form fields that are system parameters, not business ones. */
    private static final Set<String> SYSTEM = new HashSet<>(Arrays.asList(
            "method", "params", "sign", "appInfo", "ver", "session_key", "timestamp"));

    private final HttpServer server;
    private final Accounts accounts = new Accounts();
    private final Store store = new Store();
    private final Services services = new Services(store);
    private final Shop shop = new Shop(store);
    private final Home home = new Home(store);
    private final Neighbourhood neighbourhood = new Neighbourhood(store, services);
    private final WeexBundles weex = new WeexBundles(store, () -> url().replace("/app.do", ""));
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        store.address = url().replace("app.do", "");
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    /** The value for the app's `app_url` setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.do";
    }

    /** The value for the app's `qiniu_upload_host` setting: where Qiniu's form upload goes. */
    public String uploadHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes uploaded under this key (or at its address here, as answers give it), or null. */
    public byte[] uploaded(String key) {
        return uploads.get(key.substring(key.lastIndexOf('/') + 1));
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code "sent" to this mobile (it is written to the log, not sent). */
    public String lastSmsCode(String mobile) {
        synchronized (this) {
            return accounts.lastSmsCode(mobile);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        BackendStandIn backend = start(port);
        System.out.println(backend.url());
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("/".equals(path) && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, type.substring(type.indexOf("boundary=") + 9));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && uploads.containsKey(path.substring(1))) {
                // what the form upload took, at the address answers give for its name
                send(ex, 200, "image/jpeg", uploads.get(path.substring(1)));
                return;
            }
            if (path.startsWith("/invoice/")) {
                // an issued invoice's PDF, at the address its billPDFUrl is answered as
                byte[] pdf;
                synchronized (this) {
                    pdf = PropertyDesk.invoicePdf(store, path.substring(1));
                }
                send(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
                return;
            }
            if (path.startsWith("/picture/")) {
                // a seed row's placeholder picture, at the address its answer gives
                byte[] png = picture(path.substring("/picture/".length()));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (path.startsWith("/weex/")) {
                byte[] zip = weex.zipFor(path);
                send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            if (!path.endsWith("/app.do") && !path.endsWith("/complex.do") && !path.endsWith("/execute.do")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = form.get("method");
            JsonObject params = new JsonObject();
            if (form.get("params") != null && !form.get("params").isEmpty()) {
                try {
                    JsonElement p = GSON.fromJson(form.get("params"), JsonElement.class);
                    if (p != null && p.isJsonObject()) {
                        params = p.getAsJsonObject();
                    }
                } catch (JsonParseException e) {
                    reply(ex, Reply.error(1001, "参数格式错误"));
                    return;
                }
            }
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (!SYSTEM.contains(e.getKey()) && !params.has(e.getKey())) {
                    params.add(e.getKey(), new JsonPrimitive(e.getValue()));
                }
            }
            Reply reply;
            synchronized (this) {
                reply = dispatch(method, form.get("session_key"), params);
                reply.data = addresses(reply.data);
            }
            log(method + " " + params + " -> " + reply.code + " " + reply.msg);
            reply(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, Reply.error(500, "服务器内部错误: " + e));
        } finally {
            ex.close();
        }
    }

    /**
     * Upload names and the seed's pictures ("picture/<name>") in an answer (alone or in a comma list) as their
     * addresses here, where a GET serves the bytes.
     */
    private JsonElement addresses(JsonElement e) {
        if (e == null) {
            return e;
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(addresses(f.getValue()));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, addresses(e.getAsJsonArray().get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String[] names = e.getAsString().split(",", -1);
            boolean named = false;
            for (int i = 0; i < names.length; i++) {
                if (uploads.containsKey(names[i]) || names[i].startsWith("picture/")) {
                    names[i] = store.address + names[i];
                    named = true;
                }
            }
            return named ? new JsonPrimitive(String.join(",", names)) : e;
        }
        return e;
    }

    /** A placeholder picture the seed names as "picture/<name>": the file stubs/pictures/<name>, or null. */
    private static byte[] picture(String name) throws IOException {
        if (!name.matches("[\\w-]+\\.png")) {
            return null;
        }
        InputStream in = BackendStandIn.class.getResourceAsStream("/pictures/" + name);
        for (String dir : new String[]{"stubs/pictures/", "../stubs/pictures/"}) {
            if (in == null && new File(dir + name).isFile()) {
                in = new FileInputStream(dir + name);
            }
        }
        if (in == null) {
            return null;
        }
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }

    /** Qiniu's form upload: parts split on the boundary, read as ISO-8859-1 so the bytes survive. */
    private void upload(HttpExchange ex, String boundary) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) continue;
            String value = part.substring(head + 4, part.length() - 2);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        String key = fields.get("key");
        boolean issued;
        synchronized (this) {
            issued = accounts.uploadTokens.contains(fields.get("token"));
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        if (!issued || key == null || fields.get("file") == null) {
            log("qiniu upload refused: " + fields.keySet());
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = fields.get("file").getBytes(StandardCharsets.ISO_8859_1);
        uploads.put(key, file);
        log("qiniu upload " + key + " " + file.length + " bytes");
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("hash", Integer.toHexString(Arrays.hashCode(file)));
        send(ex, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Reply dispatch(String method, String sessionKey, JsonObject params) {
        if (method == null || method.isEmpty()) {
            return Reply.error(1002, "缺少method参数");
        }
        if ("account.authority.getkey".equals(method)) {
            return accounts.getkey();
        }
        if ("account.login.captcha".equals(method)) {
            return accounts.captcha(sessionKey);
        }
        if (!accounts.hasSession(sessionKey)) {
            return Reply.error(1101, "会话密钥无效，请重新获取");
        }
        String uid = null;
        String token = Store.str(params, "accessToken");
        if (token != null && !token.isEmpty()) {
            uid = accounts.uidOf(token);
            if (uid == null) {
                return Reply.error(1104, "登录已失效，请重新登录");
            }
        }
        Reply reply = accounts.handle(method, sessionKey, params, uid, store);
        // a bank card's sign code, once Accounts has sent it, is kept with the card by the property desk
        if (reply != null && reply.code == 0 && "property.lateFeeService.getSignCheckCode2".equals(method)) reply = services.handle(method, params, uid, accounts);
        if (reply == null) reply = weex.handle(method, params, uid);
        if (reply == null) reply = neighbourhood.handle(method, params, uid, accounts);
        if (reply == null) reply = home.handle(method, params, uid, accounts);
        if (reply == null) reply = shop.handle(method, params, uid, accounts);
        if (reply == null) reply = services.handle(method, params, uid, accounts);
        return reply != null ? reply : store.handle(method, params, uid, accounts);
    }

    private static void reply(HttpExchange ex, Reply reply) throws IOException {
        if (reply.image != null) {
            send(ex, 200, "image/jpg", reply.image);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", reply.code);
        body.addProperty("msg_cn", reply.msg);
        body.addProperty("msg_en", reply.code == 0 ? "success" : "error " + reply.code);
        if (reply.top != null) {
            for (Map.Entry<String, JsonElement> e : reply.top.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        body.add("data", reply.data != null ? reply.data : new JsonObject());
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One answer: an envelope (code, msg_cn, data, extra top-level fields) or an image. */
    static class Reply {
        int code;
        String msg;
        JsonElement data;
        JsonObject top;
        byte[] image;

        static Reply ok(JsonElement data) {
            Reply r = new Reply();
            r.msg = "成功";
            r.data = data;
            return r;
        }

        static Reply error(int code, String msg) {
            Reply r = new Reply();
            r.code = code;
            r.msg = msg;
            return r;
        }
    }
}
