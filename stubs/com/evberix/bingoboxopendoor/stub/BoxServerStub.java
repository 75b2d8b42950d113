package com.evberix.bingoboxopendoor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bingo Box unmanned-store service, on 127.0.0.1 and a free port. It takes the
 * SDK's form posts to franchiseeApi/box/coordinateOpenDoor (latitude, longitude, mobile,
 * userId, apiKey), the legacy franchiseeapi/box/openBoxDoor (lat, lng, identify, userId,
 * apiKey) and the door-code scan, franchiseeApi/box/scanOpenDoor or
 * franchiseeapi/box/scanOpenDoorForSdk (phone, userId, scanUrl, apiKey, type): a known api key
 * and a position within reach of one of its boxes, or the link of a box's door code, opens that
 * box's door ({"status":200}); a box out of reach gives 400 with the distance in metres, a link
 * of no box 404, an unknown key 401. The doors it opened are kept. The SDK is pointed at it through
 * RequestManager.baseUrl. franchiseeApi/box/getNearBox (lat, lng, type, apiKey) lists the boxes within
 * NEARBY metres of the position, nearest first, with their address and distance
 * ({"status":200,"data":{"boxInfoList":[{boxName, address, distance, apoints}]}}).
 */
public final class BoxServerStub {
    /** How near, in metres, a user must stand to open a box. */
    public static final int REACH = 100;
    /** How far, in metres, a box is listed as nearby. */
    public static final int NEARBY = 3000;

    private final HttpServer server;
    private final Set<String> apiKeys = new HashSet<>();
    private final Map<String, double[]> boxes = new HashMap<>();
    private final Map<String, String> doorCodes = new HashMap<>();
    private final Map<String, String> addresses = new HashMap<>();
    private final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    public BoxServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addApiKey(String apiKey) {
        apiKeys.add(apiKey);
    }

    public synchronized void addBox(String name, double latitude, double longitude) {
        boxes.put(name, new double[]{latitude, longitude});
    }

    public synchronized void addBox(String name, double latitude, double longitude, String address) {
        addBox(name, latitude, longitude);
        addresses.put(name, address);
    }

    /** The link a box's door QR code holds (the SDK takes links containing "weixin.qq.com/q/"). */
    public synchronized void addDoorCode(String name, String scanUrl) {
        doorCodes.put(scanUrl, name);
    }

    /** "box name/mobile" of each door opened. */
    public List<String> opened() {
        synchronized (opened) {
            return new ArrayList<>(opened);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(read(exchange.getRequestBody()));
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            if (path.endsWith("/box/coordinateOpenDoor")) {
                reply = openDoor(form.get("apiKey"), form.get("latitude"), form.get("longitude"), form.get("mobile"));
            } else if (path.endsWith("/box/openBoxDoor")) {
                reply = openDoor(form.get("apiKey"), form.get("lat"), form.get("lng"), form.get("identify"));
            } else if (path.endsWith("/box/scanOpenDoor") || path.endsWith("/box/scanOpenDoorForSdk")) {
                reply = scanOpen(form.get("apiKey"), form.get("scanUrl"), form.get("phone"));
            } else if (path.endsWith("/box/getNearBox")) {
                reply = nearBoxes(form.get("apiKey"), form.get("lat"), form.get("lng"));
            } else {
                reply = status(404, "unknown call");
            }
        } catch (JSONException | RuntimeException e) {
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject openDoor(String apiKey, String lat, String lng, String mobile) throws JSONException {
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            return status(401, "apiKey error");
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<String, double[]> box : boxes.entrySet()) {
            double d = distance(latitude, longitude, box.getValue()[0], box.getValue()[1]);
            if (d < best) {
                best = d;
                nearest = box.getKey();
            }
        }
        if (nearest == null || best > REACH) {
            JSONObject reply = status(400, "too far from the box");
            JSONObject data = new JSONObject();
            data.put("distance", nearest == null ? -1 : (int) best);
            reply.put("data", data);
            return reply;
        }
        opened.add(nearest + "/" + mobile);
        return status(200, "opened " + nearest);
    }

    private synchronized JSONObject nearBoxes(String apiKey, String lat, String lng) throws JSONException {
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            return status(401, "apiKey error");
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        List<JSONObject> near = new ArrayList<>();
        for (Map.Entry<String, double[]> box : boxes.entrySet()) {
            int d = (int) distance(latitude, longitude, box.getValue()[0], box.getValue()[1]);
            if (d <= NEARBY) {
                JSONObject item = new JSONObject();
                item.put("boxName", box.getKey());
                item.put("address", addresses.containsKey(box.getKey()) ? addresses.get(box.getKey()) : "");
                item.put("distance", d);
                item.put("apoints", box.getValue()[0] + "," + box.getValue()[1]);
                near.add(item);
            }
        }
        Collections.sort(near, (a, b) -> a.optInt("distance") - b.optInt("distance"));
        JSONObject data = new JSONObject();
        data.put("boxInfoList", new org.json.JSONArray(near));
        JSONObject reply = status(200, near.isEmpty() ? "no box nearby" : "ok");
        reply.put("data", data);
        return reply;
    }

    private synchronized JSONObject scanOpen(String apiKey, String scanUrl, String phone) throws JSONException {
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            return status(401, "apiKey error");
        }
        String box = doorCodes.get(scanUrl);
        if (box == null) {
            return status(404, "no box has this code");
        }
        opened.add(box + "/" + phone);
        return status(200, "opened " + box);
    }

    private static JSONObject status(int status, String msg) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
