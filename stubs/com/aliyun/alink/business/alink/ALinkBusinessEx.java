package com.aliyun.alink.business.alink;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Alink SDK's cloud call (mtop.openalink.* over Alibaba's gateway). It answers
 * from a small in-memory Alink cloud: the devices bound to the user (gateways with their
 * sub-devices, keyed by uuid; a gateway's onlineState, a lock's attrList), their names, unbinding
 * and removal; device detail; the unlock records each lock reported; a lock's private data (its users,
 * `User<id>`). It starts with the devices of stubs/backend-seed.json's `alinkDevices` (a lock's reported
 * records under `openRecords`, its users under `lockUsers`).
 * Results arrive on the main thread, as the SDK delivers them.
 */
public class ALinkBusinessEx {

    public interface IListener {
        void onSuccess(TransitoryRequest request, TransitoryResponse response);

        void onFailed(TransitoryRequest request, AError error);
    }

    /** uuid -> device (uuid, sn, model, nickName, onlineState; parentUuid and attrList for sub-devices). */
    private static final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** lock uuid -> the unlock records it reported (userId, userType, when in seconds), oldest first. */
    private static final Map<String, JSONArray> records = new LinkedHashMap<>();
    /** device uuid -> its private data (a lock's users under User + UserId). */
    private static final Map<String, JSONObject> privateData = new LinkedHashMap<>();

    static {
        loadSeed();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Binds a device to the user, as a finished provisioning does; parentUuid null for a gateway. */
    public static synchronized void bindDevice(String uuid, String sn, String model, String nickName, String parentUuid) {
        try {
            JSONObject d = new JSONObject();
            d.put("uuid", uuid);
            d.put("sn", sn);
            d.put("model", model);
            d.put("nickName", nickName);
            if (parentUuid != null) {
                d.put("parentUuid", parentUuid);
                d.put("onlineState", "on");
                d.put("attrList", new JSONArray());
            } else {
                d.put("onlineState", new JSONObject().put("value", "on"));
            }
            devices.put(uuid, d);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        devices.clear();
        records.clear();
        privateData.clear();
    }

    /** Adds the devices and lock records of the seed file (system property backend.seed, else stubs/backend-seed.json). */
    public static synchronized void loadSeed() {
        String[] files = {System.getProperty("backend.seed", ""), "stubs/backend-seed.json", "../stubs/backend-seed.json"};
        for (String f : files) {
            if (f.isEmpty() || !new java.io.File(f).isFile()) {
                continue;
            }
            try {
                String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(f)), java.nio.charset.StandardCharsets.UTF_8);
                JSONArray seed = new JSONObject(text).optJSONArray("alinkDevices");
                for (int i = 0; seed != null && i < seed.length(); i++) {
                    JSONObject d = new JSONObject(seed.getJSONObject(i).toString());
                    Object kept = d.remove("openRecords");
                    devices.put(d.getString("uuid"), d);
                    records.put(d.getString("uuid"), kept instanceof JSONArray ? (JSONArray) kept : new JSONArray());
                    Object users = d.remove("lockUsers");
                    JSONObject data = new JSONObject();
                    for (int u = 0; users instanceof JSONArray && u < ((JSONArray) users).length(); u++) {
                        JSONObject user = ((JSONArray) users).getJSONObject(u);
                        data.put("User" + user.getString("UserId"), user);
                    }
                    privateData.put(d.getString("uuid"), data);
                }
            } catch (java.io.IOException | JSONException e) {
                throw new IllegalStateException("backend-seed.json unreadable", e);
            }
            return;
        }
    }

    public void request(final TransitoryRequest request, final IListener listener) {
        final Object result;
        final AError error;
        Object r;
        AError e = null;
        try {
            r = answer(request.getMethod(), request.getParams());
        } catch (JSONException ex) {
            r = null;
            e = new AError(400, "bad request: " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            r = null;
            e = new AError(404, ex.getMessage());
        }
        result = r;
        error = e;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailed(request, error);
                    return;
                }
                TransitoryResponse response = new TransitoryResponse();
                response.data = result;
                try {
                    JSONObject origin = new JSONObject();
                    origin.put("code", 1000);
                    origin.put("data", result == null ? JSONObject.NULL : result);
                    response.setOriginResponseObject(origin);
                } catch (JSONException ignored) {
                    // the origin object is for display only
                }
                listener.onSuccess(request, response);
            }
        });
    }

    private static String str(Map<String, Object> params, String key) {
        Object v = params.get(key);
        return v == null ? null : v.toString();
    }

    private static synchronized Object answer(String method, Map<String, Object> params) throws JSONException {
        String uuid = str(params, "uuid");
        switch (method == null ? "" : method) {
            case "mtop.openalink.app.core.devices.getbyuser": {
                JSONArray list = new JSONArray();
                for (JSONObject d : devices.values()) {
                    if (!d.has("parentUuid")) {
                        list.put(d);
                    }
                }
                return list;
            }
            case "mtop.openalink.app.product.list":
                return new JSONArray();
            case "mtop.openalink.home.device.infolist": {
                JSONArray list = new JSONArray();
                for (JSONObject d : devices.values()) {
                    if (uuid != null && uuid.equals(d.optString("parentUuid", null))) {
                        list.put(d);
                    }
                }
                JSONObject gateway = known(uuid), o = new JSONObject();
                o.put("gatewayInfo", new JSONObject().put("image", gateway.optString("thumbnail"))
                        .put("onlineState", gateway.getJSONObject("onlineState").optString("value")));
                o.put("pageNo", "1");
                o.put("pageSize", String.valueOf(list.length()));
                o.put("pageCount", "1");
                o.put("deviceList", list);
                return o;
            }
            case "mtop.openalink.app.core.device.getdetail":
                return known(uuid);
            case "mtop.openalink.app.core.device.update.info":
                known(uuid).put("nickName", str(params, "nickName"));
                return Boolean.TRUE;
            case "mtop.openalink.app.core.user.unbinddevice": {
                known(uuid);
                devices.remove(uuid);
                devices.values().removeIf(d -> uuid.equals(d.optString("parentUuid", null)));
                return Boolean.TRUE;
            }
            case "mtop.openalink.app.core.device.requestremoteservice": {
                known(uuid);
                String service = str(params, "service");
                if ("RemoveDevice".equals(service)) {
                    String sn = new JSONObject(str(params, "args")).getString("sn");
                    boolean removed = devices.values().removeIf(
                            d -> uuid.equals(d.optString("parentUuid", null)) && sn.equals(d.optString("sn")));
                    if (!removed) {
                        throw new IllegalArgumentException("no device " + sn);
                    }
                }
                return Boolean.TRUE;
            }
            case "mtop.openalink.app.core.device.privatedata.retrieve": {
                // the value kept under the key, or no data when nothing is kept there
                known(uuid);
                JSONObject data = privateData.get(uuid);
                Object value = data == null ? null : data.opt(str(params, "dataKey"));
                return value == null ? null : new JSONObject().put("dataString", value);
            }
            case "mtop.openalink.dc.dynamicdata.get": {
                // the lock's records, newest first, from begin to end (as the query map asks)
                JSONObject query = new JSONObject(str(params, "queryMap"));
                JSONArray kept = records.get(query.getString("uuid"));
                JSONArray page = new JSONArray();
                for (int i = query.optInt("begin"); kept != null && i < Math.min(kept.length(), query.optInt("end")); i++) {
                    page.put(kept.get(kept.length() - 1 - i));
                }
                return page;
            }
            default:
                throw new IllegalArgumentException("not served: " + method);
        }
    }

    private static JSONObject known(String uuid) {
        JSONObject d = uuid == null ? null : devices.get(uuid);
        if (d == null) {
            throw new IllegalArgumentException("no device " + uuid);
        }
        return d;
    }
}
