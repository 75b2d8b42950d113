/*
 * Drives AlinkSDKRequestImpl against ALinkBusinessEx, which is reset before each test and seeded
 * with gateway gw1 and lock lock1 under it. The listener keeps the last success payload or the
 * last failure message. Each request is followed by run, which drains the main looper before the
 * next request is issued. A separate test sends a GET through the Ali service HTTP client to a
 * one-off local HttpServer.
 */
package com.mobile.community.manager.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.wsf.client.android.DefaultAliServiceClientConfig;
import com.alibaba.wsf.client.android.http.AliServiceHttpClient;
import com.alibaba.wsf.client.android.http.HttpRequestBuilder;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * YT gateway and lock settings through the app's Alink request layer, against the Alink cloud
 * stand-in: rename, remove a lock, unbind the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlinkSDKRequestImplTest {

    private final AlinkSDKRequestImpl request = new AlinkSDKRequestImpl();
    private TransitoryResponse response;
    private String error;

    private final OnAlinkResponseListener listener = new OnAlinkResponseListener() {
        @Override
        public void onAlinkSuccess(String method, TransitoryResponse data) {
            response = data;
        }

        @Override
        public void onAlinkFailed(String method, String err) {
            error = err;
        }
    };

    @Before
    public void setUp() {
        // Reset clears bindings left by an earlier test.
        ALinkBusinessEx.reset();
        ALinkBusinessEx.bindDevice("gw1", "SNGW", "YT.GW", "网关", null);
        // The last argument names gw1 as the parent, so lock1 is the child that querySonDevices
        // lists and that deleteLock removes by its serial SNLOCK.
        ALinkBusinessEx.bindDevice("lock1", "SNLOCK", "YT.LOCK", "门锁", "gw1");
    }

    private void run() {
        // These are cleared before idling, so only callbacks delivered through the main looper
        // survive; a listener called directly inside the request method would be wiped here.
        response = null;
        error = null;
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void renameRemoveLockAndUnbindGateway() throws Exception {
        request.modifyDeviceNickName("gw1", "YT.GW", "大门网关", listener);
        run();
        request.getDeviceDetail("gw1", listener);
        run();
        // The detail payload is a JSON object whose nickName now holds the new name.
        assertEquals("大门网关", new JSONObject(response.data.toString()).getString("nickName"));

        request.deleteLock("gw1", "SNLOCK", listener);
        run();
        request.querySonDevices("gw1", listener);
        run();
        // deviceList is empty after the delete because lock1 was the gateway's only child.
        assertEquals(0, new JSONObject(response.data.toString()).getJSONArray("deviceList").length());

        request.unBindGrateway("gw1", listener);
        run();
        request.getGratewayList(listener);
        run();
        // The gateway list is a JSON array, and it is empty once gw1 is unbound because gw1 was
        // the only gateway bound.
        assertEquals(0, new JSONArray(response.data.toString()).length());
    }

    @Test
    public void unknownDeviceFails() {
        request.getDeviceDetail("nope", listener);
        run();
        assertNull(response);
        // An unknown device id comes back through onAlinkFailed with a message containing 404, and
        // onAlinkSuccess is never called.
        assertTrue(error.contains("404"));
    }

    /** The HTTP service client, on a fresh session, sends the builder's query in its URL. */
    @Test
    public void httpServiceClientSendsTheBuildersQuery() throws Exception {
        // A one-slot array lets the handler lambda pass back the query it saw.
        final String[] query = new String[1];
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            exchange.getResponseHeaders().add("sessionId", "s1");
            // Content length 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        DefaultAliServiceClientConfig config = new DefaultAliServiceClientConfig();
        config.setHost("http://127.0.0.1:" + server.getAddress().getPort());
        config.setTempWorkPath(Files.createTempDirectory("wsf").toString());
        // The unmarshaller casts the raw reply bytes, read as a String, straight to the requested
        // type; marshal returns null.
        config.setMarshaller(new IMarshaller() {
            public byte[] marshal(Object obj) { return null; }
            public <T> T unmarshal(byte[] data, Class<T> type) { return type.cast(new String(data)); }
        });
        try {
            assertEquals("ok", new AliServiceHttpClient(config).syncRequest(
                    new HttpRequestBuilder.GETBuilder().path("devices").query("uid=7").controleable(true).build(), String.class));
        } finally {
            // Stopped in finally so that a failed request still frees the port.
            server.stop(0);
        }
        // The handler ran during syncRequest, so query[0] is already set when this is checked.
        assertEquals("uid=7", query[0]);
    }
}
