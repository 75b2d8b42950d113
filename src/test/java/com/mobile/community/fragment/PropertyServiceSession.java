package com.mobile.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Test support for the property-service screens: a signed-in user on the backend stand-in, direct
 * calls to it, and waiting for replies that arrive on Volley's threads.
 */
public class PropertyServiceSession {

    public interface Probe<T> {
        T get() throws Exception;
    }

    private final BackendStandIn backend;
    private String sessionKey;

    public PropertyServiceSession(BackendStandIn backend) {
        this.backend = backend;
    }

    /** Registers the mobile, signs it in and hands the session and token to the app. */
    public void signIn(String mobile) throws Exception {
        JsonObject key = post("account.authority.getkey", "{}");
        sessionKey = key.get("session_key").getAsString();
        post("account.register.sendRegCheckCode", "{\"mobile\":\"" + mobile + "\"}");
        post("account.register.reg", "{\"mobile\":\"" + mobile + "\",\"checkCode\":\""
                + backend.lastSmsCode(mobile) + "\",\"password\":\"secret1\",\"regType\":1}");
        JsonObject login = post("account.login.doLogin",
                "{\"loginType\":1,\"account\":\"" + mobile + "\",\"password\":\"secret1\"}");
        AuthorityConnect connect = new AuthorityConnect();
        connect.setSession_key(sessionKey);
        connect.setSession_secret(key.get("session_secret").getAsString());
        connect.setVer(key.get("ver").getAsString());
        connect.setTimestamp(key.get("timestamp").getAsLong());
        CommunityApplication.APP_URL = backend.url();
        CommunityApplication.QINIU_UPLOAD_HOST = backend.uploadHost();
        CommunityApplication.setConnectInfo(connect);
        // a new user: no user info cached by an earlier test in this JVM (the app loads it when it needs it)
        CommunityApplication.setUserInfo(null);
        CommunityApplication.setAccessToken(login.get("accessToken").getAsString());
        CommunityApplication.setUid(login.get("uid").getAsString());
    }

    /** Calls the stand-in as the signed-in user; returns `data` of a code-0 reply. */
    public JsonObject call(String method, String params) throws Exception {
        JsonObject p = new JsonParser().parse(params).getAsJsonObject();
        p.addProperty("accessToken", CommunityApplication.getAccessToken());
        return post(method, p.toString());
    }

    private JsonObject post(String method, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        String form = "method=" + URLEncoder.encode(method, "UTF-8") + "&params=" + URLEncoder.encode(params, "UTF-8")
                + (sessionKey == null ? "" : "&session_key=" + URLEncoder.encode(sessionKey, "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(s.hasNext() ? s.next() : "").getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.getAsJsonObject("data");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the probe gives a value other than null or false. */
    public static <T> T waitFor(Probe<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
