/*
 * Drives the resident's Bluetooth visitor-pass screen against a local BackendStandIn over real
 * HTTP. setUp registers a fresh resident through call() and grants them one address. It then
 * points CommunityApplication at the same backend and session, so the app's requests and the
 * test's direct calls see the same data. Each test waits for the screen to load that address,
 * fills or leaves out fields, and taps the generate button. It then checks both the activity
 * started and the records that queryAuthorityListByUid returns. waitFor alternates main-looper
 * idling with real sleeps, because replies come from the backend's own thread.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.BleVisitorAuthActivity;
import com.mobile.community.activity.card.BleVisitorAuthOpenActivity;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * V4: a resident issues a Bluetooth visitor pass. The screen loads the addresses the resident may
 * grant, the resident enters the visitor and the day, and the pass is submitted to the backend
 * (the stand-in on 127.0.0.1), which keeps it; the pass is then shown on BleVisitorAuthOpenActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BleVisitorAuthFragmentTest {
    private BackendStandIn backend;
    private String sessionKey;
    private String accessToken;

    @Before
    public void setUp() throws Exception {
        // Every address used later comes from backend.url(), both for call() and for APP_URL, so
        // the test never names a port itself.
        backend = BackendStandIn.start(0);
        // getkey runs while sessionKey is still null, so call() sends it without a session_key;
        // its ver, timestamp, key and secret are reused below for the app's connect info.
        JsonObject key = call("account.authority.getkey", "{}");
        sessionKey = key.get("session_key").getAsString();
        call("account.register.sendCheckCode", "{\"mobile\":\"13800000002\"}");
        JsonObject reg = call("account.register.reg", "{\"mobile\":\"13800000002\",\"checkCode\":\""
                + backend.lastSmsCode("13800000002") + "\",\"password\":\"pw\"}");
        // The token sits under data in the reg response; it authorises both the address grant
        // below and the app's own requests.
        accessToken = reg.getAsJsonObject("data").get("accessToken").getAsString();
        // the address the property office lets this resident grant
        call("property.intelligoo.addUserAuthorityAddr", "{\"accessToken\":\"" + accessToken
                + "\",\"roomId\":\"1011110\",\"lateAddress\":\"Building 1 101\"}");

        // The backend URL and connect info are set before any activity is built, because the
        // screen starts loading addresses as soon as setup() runs.
        CommunityApplication.APP_URL = backend.url();
        AuthorityConnect connect = new AuthorityConnect();
        connect.setVer(key.get("ver").getAsString());
        connect.setTimestamp(key.get("timestamp").getAsLong());
        connect.setSession_key(sessionKey);
        connect.setSession_secret(key.get("session_secret").getAsString());
        CommunityApplication.setConnectInfo(connect);
        CommunityApplication.setAccessToken(accessToken);
        // The double-tap guard keeps the last tapped view across tests while each test's clock starts
        // again, so the earlier test's tap on the same button is cleared.
        UIUtils.isFastClick(0);
    }

    @After
    public void tearDown() {
        // Each test starts its own backend in setUp and stops it here.
        backend.stop();
    }

    @Test
    public void passForTheVisitorIsKeptByTheBackendAndShown() throws Exception {
        BleVisitorAuthActivity activity = Robolectric.buildActivity(BleVisitorAuthActivity.class,
                new Intent().putExtra("auth_times", "10")).setup().get();
        final TextView address = activity.findViewById(R.id.tv_visit_address);
        // The address label changing to the one granted in setUp shows that the load through the
        // backend has finished; the form is filled only after that.
        assertTrue(waitFor(() -> "Building 1 101".equals(address.getText().toString())));

        // The stored visitDate is compared with this yyyy-MM-dd string, so it must match character
        // for character.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ((EditText) activity.findViewById(R.id.et_visitor_name)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000000");
        BleVisitorAuthFragment fragment = (BleVisitorAuthFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.user_cencer_login_fragment);
        // The date goes straight into the fragment's date callback instead of through a picker
        // dialog; the fragment is found by its container id in the activity.
        fragment.onDateContent(new StringBuilder(today), 1);
        activity.findViewById(R.id.bt_generate_pass).performClick();

        // A one-slot array lets the lambda keep the intent it found, because
        // getNextStartedActivity removes the intent it returns and a second call would give null.
        final Intent[] shown = new Intent[1];
        assertTrue(waitFor(() -> (shown[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(BleVisitorAuthOpenActivity.class.getName(), shown[0].getComponent().getClassName());
        // The pass travels as a Parcelable extra under EXT_AUTH_CODE, and its visitor name must be
        // the one typed.
        BleVisitorInfoRes.BleVisitorInfo pass = shown[0].getParcelableExtra(BleVisitorAuthOpenActivity.EXT_AUTH_CODE);
        assertNotNull(pass);
        assertEquals("Li Lei", pass.getVisitName());

        // The backend's copy is read without the app: infos[0] must hold the typed visitor and
        // phone, the room id granted in setUp and the chosen day.
        JsonObject kept = call("property.intelligoo.queryAuthorityListByUid", "{\"accessToken\":\"" + accessToken + "\"}")
                .getAsJsonObject("data").getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals("Li Lei", kept.get("visitName").getAsString());
        assertEquals("13900000000", kept.get("visitPhone").getAsString());
        assertEquals("1011110", kept.get("visitRoomId").getAsString());
        assertEquals(today, kept.get("visitDate").getAsString());
    }

    @Test
    public void passWithoutVisitorNameIsNotSubmitted() throws Exception {
        BleVisitorAuthActivity activity = Robolectric.buildActivity(BleVisitorAuthActivity.class).setup().get();
        final TextView address = activity.findViewById(R.id.tv_visit_address);
        // Any non-empty address means loading has finished; the phone is filled but the name stays
        // empty.
        assertTrue(waitFor(() -> address.getText().length() > 0));
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000000");

        activity.findViewById(R.id.bt_generate_pass).performClick();
        // A condition that only counts makes waitFor run exactly 50 rounds, about 500 ms of looper
        // time plus the real sleeps. That gives a request sent by mistake time to reach the
        // backend; the result of the wait is ignored.
        final int[] rounds = {0};
        waitFor(() -> ++rounds[0] >= 50);

        // The stand-in may list the grantable address under this service too: a pass is a record with a visitor.
        for (com.google.gson.JsonElement kept : call("property.intelligoo.queryAuthorityListByUid", "{\"accessToken\":\""
                + accessToken + "\"}").getAsJsonObject("data").getAsJsonArray("infos")) {
            // A record passes only if both visitor fields are absent; a record with either
            // visitName or visitPhone fails the test.
            assertTrue(!kept.getAsJsonObject().has("visitName") && !kept.getAsJsonObject().has("visitPhone"));
        }
    }

    /** A direct call to the backend, as the property office's side of the data. */
    private JsonObject call(String method, String params) throws Exception {
        // Each call opens a new connection; setDoOutput(true) makes it a POST carrying a
        // form-encoded body.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()).openConnection();
        c.setDoOutput(true);
        // For example, getkey with params "{}" gives
        // "method=account.authority.getkey&params=%7B%7D"; once known, session_key is appended
        // without encoding.
        String form = "method=" + URLEncoder.encode(method, "UTF-8") + "&params=" + URLEncoder.encode(params, "UTF-8")
                + (sessionKey == null ? "" : "&session_key=" + sessionKey);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            // The body is copied 4096 bytes at a time until read reports the end of the stream. It
            // is then decoded as UTF-8 and parsed as one JSON object; a reply that is not an
            // object throws in getAsJsonObject.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling the main looper for 10 ms of virtual time runs posted UI work and due timers,
            // and the real 10 ms sleep lets the backend thread answer in between. After 500
            // rounds, roughly 5 s of sleeping, it gives up and returns false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
