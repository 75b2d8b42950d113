/*
 * Runs YJLGsonRequest against an HttpServer on a free loopback port. The server records each
 * request's HTTP method and its fields, merged from the URL query and the form body, and answers
 * with canned JSON chosen by the method field. setUp points CommunityApplication.APP_URL at that
 * server and installs a session key, a session secret, a version and an access token; the tests
 * then look for these among the sent fields. Each test registers a reply, sends one request, and
 * uses await to wait until the Recorder gets a terminal callback. It then asserts on both what was
 * sent and what was delivered.
 */
package com.mobile.community.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * YJLGsonRequest against a small server on 127.0.0.1: the request it sends and how it reads replies.
 */
@RunWith(RobolectricTestRunner.class)
public class YJLGsonRequestTest {

    /**
     * Gson target types, whose field names match the reply's data keys infos, name and count.
     */
    public static class Item {
        String name;
        int count;
    }

    public static class Items {
        List<Item> infos;
    }

    private HttpServer server;
    private final List<String> methods = new ArrayList<>();
    /**
     * The server's handler thread adds to these lists while holding the lock on forms, and the
     * test thread reads them after await.
     */
    private final List<Map<String, String>> forms = new ArrayList<>();
    /**
     * Reply body for each method field; any other method gets {"code":0,"data":{}}.
     */
    private final Map<String, String> replies = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            // The raw query is used so that parse decodes it only once; getQuery returns an
            // already decoded string, and a second decode could mangle values that contain % or +.
            parse(exchange.getRequestURI().getRawQuery(), form);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Body fields go into the same map after the query fields, so a body value replaces a
            // query value with the same name.
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
            synchronized (forms) {
                methods.add(exchange.getRequestMethod());
                forms.add(form);
            }
            byte[] reply = replies.getOrDefault(form.get("method"), "{\"code\":0,\"data\":{}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is the UTF-8 byte count rather than the string length, because each
            // Chinese character in the replies takes 3 bytes.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The handler is registered at /, so it also serves /app.do.
        CommunityApplication.APP_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.do";
        AuthorityConnect connect = new AuthorityConnect();
        connect.setVer("1.7");
        // The timestamp is in seconds, not milliseconds.
        connect.setTimestamp(System.currentTimeMillis() / 1000);
        connect.setSession_key("key-1");
        connect.setSession_secret("secret-1");
        CommunityApplication.setConnectInfo(connect);
        CommunityApplication.setAccessToken("token-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Splits on & and then on the first =. A pair without = is stored with an empty value, and a
     * repeated name overwrites the earlier value. For example, a=1&b&a=2 gives a=2 and b="".
     */
    private static void parse(String s, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Records what the request hands to its listener. */
    private static class Recorder<T> implements YJLGsonRequest.ResponseCallbackListener<T> {
        T data;
        Integer code;
        String msg;
        VolleyError error;
        ConfigFunction functionPoint;
        Object requestTag;
        boolean done;

        @Override
        public void onResponseSuccess(T data, boolean isCache, Object requestTag, Object queueTag) {
            this.data = data;
            this.requestTag = requestTag;
            done = true;
        }

        @Override
        public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
            error = volleyError;
            done = true;
        }

        @Override
        public void onResponseCodeFailure(int code, String msgCn, String rel, Object requestTag, Object queueTag) {
            this.code = code;
            this.msg = msgCn;
            done = true;
        }

        /**
         * This callback does not set done, so await keeps waiting until one of the other three
         * callbacks arrives.
         */
        @Override
        public void onResponseFunctionPoint(ConfigFunction configFunction, Object requestTag, Object queueTag) {
            functionPoint = configFunction;
        }
    }

    /**
     * Idles the main looper every 10 ms for up to 60 s so that callbacks posted from the network
     * side are delivered. One more idle after the loop runs anything posted at the very end, and
     * the assert fails the test if no terminal callback arrived.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!recorder.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply delivered", recorder.done);
    }

    @Test
    public void getRequestCarriesSystemParamsSignedJsonAndParsesDataInfos() throws Exception {
        // No __funcPoint in the reply: Gson cannot reflect over ConfigFunction's Bundle on a JVM
        // without --add-opens java.base/java.lang, so the reply would not parse here.
        replies.put("property.repair.index",
                "{\"code\":\"0\",\"msg_cn\":\"成功\",\"data\":{\"infos\":[{\"name\":\"门锁\",\"count\":2}]}}");
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        Recorder<Items> recorder = new Recorder<>();
        YJLGsonRequest<Items> request = new YJLGsonRequest<>("property.repair.index", params, Items.class, recorder);
        request.setDataParserKey();
        request.sendRequest();
        await(recorder);

        // Without setRequestToPost the request goes out as GET, with every field carried in the
        // query string.
        assertEquals("GET", methods.get(0));
        Map<String, String> form = forms.get(0);
        assertEquals("property.repair.index", form.get("method"));
        assertEquals("key-1", form.get("session_key"));
        assertEquals("1.7", form.get("ver"));
        assertTrue(form.get("appInfo").contains("_android_"));
        assertNotNull(form.get("sign"));
        // params carries the caller's map as JSON, with the access token added next to pageIndex.
        JsonObject json = new JsonParser().parse(form.get("params")).getAsJsonObject();
        assertEquals("1", json.get("pageIndex").getAsString());
        assertEquals("token-1", json.get("accessToken").getAsString());

        assertEquals(1, recorder.data.infos.size());
        assertEquals("门锁", recorder.data.infos.get(0).name);
        assertEquals(2, recorder.data.infos.get(0).count);
        // The tag handed to the listener includes the API method name.
        assertTrue(recorder.requestTag.toString().contains("property.repair.index"));
    }

    @Test
    public void postSendsTheSameFieldsAsFormBodyAndBadCodesReachCodeFailure() throws Exception {
        replies.put("property.repair.submit", "{\"code\":1101,\"msg_cn\":\"会话密钥无效\",\"data\":{}}");
        Recorder<Items> recorder = new Recorder<>();
        YJLGsonRequest<Items> request = new YJLGsonRequest<>("property.repair.submit", new HashMap<String, String>(),
                Items.class, recorder);
        // The request is sent as POST, so the fields checked below arrive in the form body rather
        // than in the URL.
        request.setRequestToPost();
        // Turns off the communityId that would otherwise be added; the assertion on params below
        // checks that it is absent.
        request.setNeedCommunityId(false);
        request.sendRequest();
        await(recorder);

        assertEquals("POST", methods.get(0));
        assertEquals("property.repair.submit", forms.get(0).get("method"));
        assertFalse(new JsonParser().parse(forms.get(0).get("params")).getAsJsonObject().has("communityId"));
        // This reply sends code as the number 1101, while the first test sends "0" as a string;
        // the nonzero code reaches onResponseCodeFailure and no data is delivered.
        assertEquals(Integer.valueOf(1101), recorder.code);
        assertEquals("会话密钥无效", recorder.msg);
        assertNull(recorder.data);
    }

    @Test
    public void unreadableReplyIsAFailure() throws Exception {
        replies.put("base.broken", "<html>oops</html>");
        Recorder<Items> recorder = new Recorder<>();
        // A null params map is accepted.
        new YJLGsonRequest<>("base.broken", null, Items.class, recorder).sendRequest();
        await(recorder);
        // A body that is not JSON is reported through onResponseFailure with a VolleyError, not as
        // a code failure.
        assertNotNull(recorder.error);
        assertNull(recorder.code);
    }
}
