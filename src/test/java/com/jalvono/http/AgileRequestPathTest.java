/*
 * Sends Retrofit calls built by RetrofitServiceManager to a JDK HttpServer on loopback and checks
 * the form body that reaches it. setUp starts the server on a free port, initialises CacheManager
 * and DaoManager, seeds HttpRequestCache with a session, an access token and a community id, and
 * only then calls RetrofitServiceManager.init, because the URL needs the chosen port. The handler
 * saves each request body in lastBody and answers with whatever JSON the test last put in reply,
 * so a test sets reply before it calls. The third test swaps in a BackendStandIn and fires many
 * calls at once to check that requests do not mix.
 */
package com.jalvono.http;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.AuthorityConnect;
import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.http.loader.AgileBusinessFlat;
import com.jalvono.stub.backend.BackendStandIn;
import com.jalvono.utils.AgileAppSignatureMd5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A call through RetrofitServiceManager against a local server: the common parameters and the
 * signature HttpAgileInterceptor adds, and AgileBusinessFlat unwrapping {code, msg_cn, data}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgileRequestPathTest {

    /**
     * A form-encoded POST to app.do carrying the fields method and keyword. The response is read
     * as a BaseResponse whose data is a string map.
     */
    interface EchoLoader {
        @FormUrlEncoded
        @POST("app.do")
        Observable<BaseResponse<Map<String, String>>> find(@Field("method") String method, @Field("keyword") String keyword);
    }

    private HttpServer server;
    /**
     * Both fields are volatile because the server thread writes lastBody and reads reply, while
     * the test thread does the opposite.
     */
    private volatile String lastBody;
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from server.getAddress(). A
        // backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.do", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            lastBody = buf.toString("UTF-8");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the exact UTF-8 byte count of reply, so the body written next must
            // match it.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().init(context);
        DaoManager.init(context);
        AuthorityConnect authority = new AuthorityConnect();
        authority.setVer("1.7");
        authority.setSessionKey("key-1");
        authority.setSessionSecret("secret-1");
        authority.setTimestamp(System.currentTimeMillis() / 1000);
        HttpRequestCache.getInstance().setAuthorityConnect(authority);
        HttpRequestCache.getInstance().setAccessToken("token-9");
        HttpRequestCache.getInstance().setCommunityId(42);
        RetrofitServiceManager.getInstance().init(context,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app.do");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Splits on & and on the first = of each pair, and URL-decodes only the value. A pair without
     * = would make substring throw. A repeated key keeps its last value.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void signsTheRequestAndUnwrapsData() throws Exception {
        reply = "{\"code\":0,\"msg_cn\":\"成功\",\"data\":{\"name\":\"Lobby\"}}";
        EchoLoader loader = RetrofitServiceManager.getInstance().create(EchoLoader.class);

        // On code 0, AgileBusinessFlat turns the BaseResponse into its data map. blockingFirst
        // waits for that single item.
        Map<String, String> data = loader.find("base.test.find", "door")
                .map(new AgileBusinessFlat<Map<String, String>>()).blockingFirst();

        assertEquals("Lobby", data.get("name"));
        Map<String, String> sent = form(lastBody);
        assertEquals("base.test.find", sent.get("method"));
        assertEquals("key-1", sent.get("session_key"));
        assertEquals("1.7", sent.get("ver"));
        assertTrue(sent.get("appInfo").startsWith(RuntimeEnvironment.getApplication().getPackageName() + "_android_"));
        // keyword and the common values accessToken and communityId travel inside a JSON string in
        // the params field. method stays a top-level field and is not copied into params.
        JsonObject params = new JsonParser().parse(sent.get("params")).getAsJsonObject();
        assertEquals("door", params.get("keyword").getAsString());
        assertEquals("token-9", params.get("accessToken").getAsString());
        assertEquals("42", params.get("communityId").getAsString());
        assertFalse(params.has("method"));
        // The signature covers the body up to "&sign=", so sign has to be the last field.
        // Recomputing it with secret-1 over that prefix must give the sent value.
        String signed = lastBody.substring(0, lastBody.indexOf("&sign="));
        assertEquals(new AgileAppSignatureMd5("secret-1", signed).sign(), sent.get("sign"));
    }

    @Test
    public void sessionErrorDropsTheKeyAndTheNextCallGetsANewOne() throws Exception {
        reply = "{\"code\":1101,\"msg_cn\":\"会话失效\",\"data\":null}";
        EchoLoader loader = RetrofitServiceManager.getInstance().create(EchoLoader.class);
        try {
            loader.find("base.test.find", "door")
                    .map(new AgileBusinessFlat<Map<String, String>>(false, "base.test.find")).blockingFirst();
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail("a non-zero code must fail the stream");
        } catch (RuntimeException e) {
            // The business error is expected as the cause of the RuntimeException that
            // blockingFirst throws, not as the thrown exception itself.
            AgileBusinessException error = (AgileBusinessException) e.getCause();
            assertEquals(1101, error.getCode());
            assertEquals("会话失效", error.getMsg());
        }
        // The failed call removed the session from memory and from the shared-preferences copy
        // alike.
        assertNull(HttpRequestCache.getInstance().getAuthorityConnect());
        assertNull(CacheManager.getInstance().get(Cacheable.CACHETYPE.SHARE_PREFS,
                HttpRequestCache.AUTHORITYCONNECT, AuthorityConnect.class));

        // The next call first asks account.authority.getkey for a key, then signs with it.
        reply = "{\"code\":0,\"msg_cn\":\"成功\",\"data\":{\"ver\":\"1.7\",\"sessionKey\":\"key-2\",\"sessionSecret\":\"secret-2\"}}";
        // The server gives the same reply to both requests, so it serves as the new key and as the
        // answer to find. lastBody then holds the find request, signed with key-2.
        loader.find("base.test.find", "door").blockingFirst();
        assertEquals("key-2", form(lastBody).get("session_key"));
    }

    @Test
    public void overlappingCallsEachSendTheirOwnMethod() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        ExecutorService pool = Executors.newFixedThreadPool(16);
        try {
            // With no session or token, the first call has to fetch a key from the backend before
            // anything else.
            HttpRequestCache.getInstance().setAuthorityConnect(null);
            HttpRequestCache.getInstance().setAccessToken(null);
            RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
            EchoLoader loader = RetrofitServiceManager.getInstance().create(EchoLoader.class);
            loader.find("base.test.call", "").blockingFirst(); // takes the session key
            // The stand-in answers an unknown method with its name, so each answer tells which call was sent.
            List<Future<String>> answers = new ArrayList<>();
            // Sends 200 calls with distinct method names over 16 threads. Because the backend
            // echoes the method in msg_cn, a request built with another call's method would show
            // up as a mismatched answer.
            for (int i = 0; i < 200; i++) {
                String method = "base.test.call" + i;
                answers.add(pool.submit(() -> loader.find(method, "").blockingFirst().getMsgCn()));
            }
            for (int i = 0; i < 200; i++) {
                // Future.get blocks in submission order and rethrows any call failure wrapped in
                // an ExecutionException.
                assertEquals("未知接口: base.test.call" + i, answers.get(i).get());
            }
        } finally {
            // Runs even when an assertion fails. The HttpServer from setUp is still stopped by
            // tearDown.
            pool.shutdown();
            backend.stop();
        }
    }
}
