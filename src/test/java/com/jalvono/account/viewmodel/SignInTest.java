/*
 * setUp gives each test a fresh BackendStandIn, initialises the cache and database, signs the user
 * out and points Retrofit at the backend. It also installs a session fetched from the backend into
 * HttpRequestCache, then registers TestRoot so ARouter can resolve the main route. Tests press the
 * view models' click handlers or call their methods, and where a request is made they use await to
 * pump the main looper until an observable field shows the answer was handled. They then read the
 * latest toast, the observable fields, UserManager, HttpRequestCache and the next started
 * activity.
 */
package com.jalvono.account.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvono.account.R;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.AuthorityConnect;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.TestBaseApplication;
import com.jalvono.stub.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Sign-in by password and by SMS code through the view models, against the backend stand-in. The
 * stand-in holds no RSA private key, so it refuses the encrypted credentials (code 1005): these
 * tests see the request arrive encrypted and the screen stay put; the success path is checked on
 * onLoginSuccess itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class SignInTest {

    /** Stands for the screens the routes lead to; the tests read the Intent that starts them. */
    public static class TargetActivity extends Activity {
    }

    /**
     * Maps the route group "main" to MainGroup; setUp registers it by class name.
     */
    public static class TestRoot implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("main", MainGroup.class);
        }
    }

    public static class MainGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The only route in the group sends "/main/main" to TargetActivity, so a started
            // Intent can be checked by class name.
            atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, TargetActivity.class, "/main/main", "main", null, -1, Integer.MIN_VALUE));
        }
    }

    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = BaseApplication.getApplication();
        backend = BackendStandIn.start(0);
        CacheManager.getInstance().init(app);
        DaoManager.init(app);
        // Starting signed out gives the isLogin assertion of the success test its meaning.
        UserManager.getInstance().setUser(null);
        // The app's own setting points it at the stand-in.
        RetrofitServiceManager.getInstance().init(app, backend.url());
        // Installs the session the app's requests go out with. The network-error test sets it
        // again after re-initialising Retrofit, in the same order.
        HttpRequestCache.getInstance().setAuthorityConnect(session(backend.url()));
        TestBaseApplication.registerRoutes(app, TestRoot.class.getName());
        // Toasts from earlier tests are dropped, so the latest toast is this test's.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The session the app keeps in HttpRequestCache, as account.authority.getkey hands it out. */
    private static AuthorityConnect session(String url) throws Exception {
        // A plain GET with the method in the query string; the fields are read from the reply's
        // "data" object.
        try (InputStream in = new URL(url + "?method=account.authority.getkey").openStream()) {
            JsonObject data = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            AuthorityConnect authority = new AuthorityConnect();
            authority.setVer(data.get("ver").getAsString());
            authority.setSessionKey(data.get("session_key").getAsString());
            authority.setSessionSecret(data.get("session_secret").getAsString());
            authority.setTimestamp(data.get("timestamp").getAsLong());
            return authority;
        }
    }

    /** Runs the main looper until the answer of a background request has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 60 s rather than hang; the caller's later assertions then fail.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after done turns true runs anything else the reply handler posted before
        // the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordSignInSendsTheCredentialsEncrypted() throws Exception {
        LoginViewModel model = new LoginViewModel();
        model.mPhoneNum.set("13800000001");
        model.mPwd.set("secret1");
        // Ticks the agreement first; without it onLoginClick stops at the register_confirm toast,
        // as the agreement test shows.
        model.onProtocolCheckClick().onClick(null);

        model.onLoginClick().onClick(null);
        // The flag goes up synchronously, before any reply, and its fall is what await waits for.
        assertTrue(model.isShowLoadingDialog.get());
        await(() -> !model.isShowLoadingDialog.get());

        // The stand-in answers 1005 because account and password arrive RSA-encrypted.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RSA"));
        assertFalse(model.onViewFinished.get());
        assertFalse(model.isVerifiCodeVisible.get());
        // Robolectric's getNextStartedActivity returns null when no screen has been started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordSignInTellsWhenTheServerCannotBeReached() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there. Requests are refused, so the network error path runs.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RetrofitServiceManager.getInstance().init(app, "http://127.0.0.1:" + port + "/app.do");
        HttpRequestCache.getInstance().setAuthorityConnect(session(backend.url()));
        LoginViewModel model = new LoginViewModel();
        model.mPhoneNum.set("13800000001");
        model.mPwd.set("secret1");
        model.onProtocolCheckClick().onClick(null);

        model.onLoginClick().onClick(null);
        await(() -> !model.isShowLoadingDialog.get());

        assertEquals(app.getString(R.string.network_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(model.onViewFinished.get());
    }

    @Test
    public void passwordSignInNeedsTheAgreementFirst() {
        LoginViewModel model = new LoginViewModel();
        model.mPhoneNum.set("13800000001");
        model.mPwd.set("secret1");

        model.onLoginClick().onClick(null);

        // The check fails before any request, so no loading dialog appears.
        assertEquals(app.getString(R.string.register_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(model.isShowLoadingDialog.get());
    }

    @Test
    public void captchaImageIsFetchedFromTheServer() throws Exception {
        LoginViewModel model = new LoginViewModel();

        model.getcaptcha();
        // 1 means the captcha is loading; the wait ends on any other value, and 2 with a bitmap
        // set is the loaded state.
        assertEquals(1, model.captchaStatus.get());
        await(() -> model.captchaStatus.get() != 1);

        assertEquals(2, model.captchaStatus.get());
        assertNotNull(model.captchaBitmap.get());
    }

    @Test
    public void smsCodeRequestSendsTheMobileEncrypted() throws Exception {
        SmsCaptchaLoginViewModel model = new SmsCaptchaLoginViewModel();
        model.mPhoneNum.set("13800000002");

        model.getcaptcha();
        // Waits on the loading flag rather than the countdown, because a refused request never
        // starts the countdown.
        await(() -> !model.isShowLoadingDialog.get());

        assertTrue(ShadowToast.getTextOfLatestToast().contains("RSA"));
        // The countdown starts only once the code has been sent.
        assertEquals(0, model.mCountDownStatus.get());
    }

    @Test
    public void successfulSignInKeepsTheUserAndOpensMain() throws Exception {
        User user = new User();
        user.setMobile("13800000003");
        user.setCommunityId(7);
        user.setCommunityName("Garden");

        new LoginViewModel().onLoginSuccess(user);
        // ARouter runs its interceptors on a worker before it starts the screen on the main thread.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the Intent off Robolectric's queue, so the lambda keeps the
        // one it found for the assertions below.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("13800000003", UserManager.getInstance().getUser().getMobile());
        // onLoginSuccess copies the user's community id and name into HttpRequestCache.
        assertEquals(7, HttpRequestCache.getInstance().getCommunityId());
        assertEquals("Garden", HttpRequestCache.getInstance().getCommunityName());
        assertNotNull(started[0]);
        assertEquals(TargetActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
