package com.mobile.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.PreferencesUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start path of the older app: splash routes to the guide or the login centre, and an SMS login
 * of an account without a community goes on to the community choice. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginCommunityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        CommunityApplication.APP_URL = backend.url();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashOnFirstRunOpensGuide() {
        PreferencesUtils.setIsFirstOpenApp(RuntimeEnvironment.getApplication(), 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(GuidePageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashWithoutLoginOpensLoginCentre() {
        PreferencesUtils.setIsFirstOpenApp(RuntimeEnvironment.getApplication(), 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(UserLoginCenterTabActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void smsLoginWithoutCommunityOpensCommunityChoice() throws Exception {
        String mobile = "13800000001";
        register(mobile);

        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginCenterTabActivity.class)).setup().get();
        idle();
        ViewPager pager = (ViewPager) login.findViewById(R.id.fragment_viewpager);
        pager.setCurrentItem(1);
        idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        ((EditText) page.findViewById(R.id.login_phone_number)).setText(mobile);
        page.findViewById(R.id.login_btn_getvcode).performClick();
        String code = waitFor(() -> backend.lastSmsCode(mobile));
        ((EditText) page.findViewById(R.id.login_verification_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();

        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(CommunityApplication.getAccessToken());
    }

    private static Intent nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Probe<T> {
        T get() throws Exception;
    }

    /** Runs the main looper until the probe gives a value (replies come on Volley's threads). */
    private static <T> T waitFor(Probe<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Creates the account on the stand-in directly: session key, registration code, registration. */
    private void register(String mobile) throws Exception {
        String key = field(post("account.authority.getkey", null, "{}"), "session_key");
        post("account.register.sendRegCheckCode", key, "{\"mobile\":\"" + mobile + "\"}");
        String code = backend.lastSmsCode(mobile);
        post("account.register.reg", key, "{\"mobile\":\"" + mobile + "\",\"checkCode\":\"" + code
                + "\",\"password\":\"secret1\",\"regType\":1}");
    }

    private String post(String method, String sessionKey, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        String form = "method=" + URLEncoder.encode(method, "UTF-8") + "&params=" + URLEncoder.encode(params, "UTF-8")
                + (sessionKey == null ? "" : "&session_key=" + URLEncoder.encode(sessionKey, "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String body = s.hasNext() ? s.next() : "";
            assertEquals(body, 0, new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("code").getAsInt());
            return body;
        }
    }

    private static String field(String body, String name) {
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get(name).getAsString();
    }
}
