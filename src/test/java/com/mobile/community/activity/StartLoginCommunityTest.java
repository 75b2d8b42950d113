package com.mobile.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jalvono.account.viewmodel.LoginViewModel;
import com.jalvono.community.MainActivity;
import com.jalvono.community.widget.BottomTabLayout;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.PreferencesUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start path of the older app: splash routes to the guide or the login centre, and an SMS login
 * of an account without a community goes on to the community choice, where picking one opens the
 * main screen with its tabs. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginCommunityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        CommunityApplication.APP_URL = backend.url();
        // A sign-in left by an earlier test in this sandbox (the token is kept in a static).
        CommunityApplication.setAccessToken(null);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(LocationClient.LOCATION_SETTING);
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
    public void splashWithUnreadableThirdPartyPayloadOpensLoginCentre() {
        PreferencesUtils.setIsFirstOpenApp(RuntimeEnvironment.getApplication(), 1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("token", "abc").putExtra("mingyuan", "not a payload");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(UserLoginCenterTabActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsSavedLaunchAd() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.setIsFirstOpenApp(app, 1);
        // What the home keeps of the launch ad: the ad answer, and its picture saved in the pictures folder.
        String ads = post("base.AdvertisementService.advertisements", field(post("account.authority.getkey", null, "{}"), "session_key"), "{\"communityId\":101}");
        AdRes res = new com.google.gson.Gson().fromJson(new com.google.gson.JsonParser().parse(ads).getAsJsonObject().get("data"), AdRes.class);
        CommunityApplication.setAdInfo(res);
        ConfigActionUtil.downloadAndSaveAPPStartPic(res, app);
        long size = new File("stubs/pictures/launch-ad.png").length();
        waitFor(() -> {
            File[] saved = FileUtils.picSaveDir(app).listFiles();
            return saved.length == 1 && saved[0].length() == size ? saved : null;
        });
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ImageView ad = (ImageView) splash.findViewById(R.id.splash_new_ad);
            assertTrue(ad.isShown());
            assertNotNull(((BitmapDrawable) ad.getDrawable()).getBitmap());
        } finally {
            CommunityApplication.setAdInfo(null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guidePagesShowTheirPictures() {
        ViewPager pager = (ViewPager) Robolectric.buildActivity(GuidePageActivity.class).setup().get()
                .findViewById(R.id.guide_viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ImageView icon = (ImageView) pager.findViewWithTag(i).findViewById(R.id.guide_icon);
            assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        }
    }

    @Test
    public void smsLoginWithoutCommunityOpensCommunityChoice() throws Exception {
        String mobile = "13800000001";
        register(mobile);

        Intent next = smsLogin(mobile);
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(CommunityApplication.getAccessToken());

        // Located in Guangzhou: the stand-in lists both seed communities; picking the second one
        // saves it and goes on to the main screen with its tabs.
        System.setProperty(LocationClient.LOCATION_SETTING, "23.1301,113.3282,Guangzhou");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class, next).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_community_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 ? list : null);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hillside Court", ((TextView) row.findViewById(R.id.select_community_item_title)).getText().toString());
        list.performItemClick(row, 1, 1);

        Intent main = waitFor(() -> skipPopAd(shadowOf(select).getNextStartedActivity()));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(102, CommunityApplication.getUserInfo().getCommunityId());
        // The main screen's newer half reads the same app_url setting through Retrofit.
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        BottomTabLayout tabs = (BottomTabLayout) home.findViewById(R.id.tab_layout);
        assertNotNull(tabs.getPageCodeByIndex(0));
        assertEquals(tabs.getPageCodeByIndex(0), tabs.getCurrentPageCode());

        // The home draws the tiles of the stand-in's configuration ("Smart home" in the seed's grid).
        ArrayList<View> tiles = new ArrayList<>();
        waitFor(() -> {
            home.getWindow().getDecorView().findViewsWithText(tiles, "Smart home", View.FIND_VIEWS_WITH_TEXT);
            return tiles.isEmpty() ? null : tiles;
        });
        // Signed in on the older screens, a configured tile opens its own screen, not the newer login.
        LinearLayout top = (LinearLayout) home.findViewById(R.id.open_container_layout);
        waitFor(() -> top.getChildCount() > 0 ? top : null);
        top.getChildAt(0).performClick();
        idle();
        assertEquals(PropertyFeeActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // Signed in again with a community, the user gets the older main screen, whose home shows
        // the configured tiles with a size.
        Intent older = smsLogin(mobile);
        assertEquals(MainNewActivity.class.getName(), older.getComponent().getClassName());
        MainNewActivity oldHome = Robolectric.buildActivity(MainNewActivity.class, older).setup().get();
        ArrayList<View> oldTiles = new ArrayList<>();
        waitFor(() -> {
            oldHome.getWindow().getDecorView().findViewsWithText(oldTiles, "Smart home", View.FIND_VIEWS_WITH_TEXT);
            return oldTiles.isEmpty() ? null : oldTiles;
        });
        assertTrue(oldTiles.get(0).isShown() && oldTiles.get(0).getHeight() > 0);

        // Its Shop tile opens the shop's configured page, which shows the stand-in's goods.
        shopTileShowsGoods(oldHome);
    }

    @Test
    public void newerSignInPicksCommunityAndOpensShop() throws Exception {
        String mobile = "13800000002";
        register(mobile);
        // The older screens' session key left by an earlier test belongs to another stand-in.
        CommunityApplication.setConnectInfo(null);
        // The newer login screen's answer, as AccountApiService keeps it (the stand-in cannot read the
        // RSA fields that screen sends, so the account signs in with plain ones), then its success path.
        String login = post("account.login.doLogin", field(post("account.authority.getkey", null, "{}"), "session_key"),
                "{\"loginType\":1,\"account\":\"" + mobile + "\",\"password\":\"secret1\"}");
        HttpRequestCache.getInstance().setAccessToken(field(login, "accessToken"));
        HttpRequestCache.getInstance().setUid(field(login, "uid"));
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
        User user = new User();
        user.setMobile(mobile);
        new LoginViewModel().onLoginSuccess(user);
        MainActivity first = Robolectric.buildActivity(MainActivity.class,
                waitFor(() -> skipPopAd(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()))).setup().get();

        // A user with no community is sent to the community choice; the pick keeps the older screens' configuration.
        System.setProperty(LocationClient.LOCATION_SETTING, "23.1301,113.3282,Guangzhou");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class,
                waitFor(() -> skipPopAd(shadowOf(first).getNextStartedActivity()))).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_community_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, waitFor(() -> skipPopAd(shadowOf(select).getNextStartedActivity()))).setup().get();
        shopTileShowsGoods(home);
    }

    /** Taps the home's Shop tile: the shop's configured page opens and shows the stand-in's goods. */
    private static void shopTileShowsGoods(android.app.Activity home) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        View tile = waitFor(() -> {
            home.getWindow().getDecorView().findViewsWithText(found, "Shop", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        });
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        FreshConfigActivity shop = Robolectric.buildActivity(FreshConfigActivity.class, waitFor(() -> skipPopAd(shadowOf(home).getNextStartedActivity()))).setup().get();
        waitFor(() -> {
            found.clear();
            shop.getWindow().getDecorView().findViewsWithText(found, "Rice 5kg", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found;
        });
    }

    /** Signs in by SMS code on the login screen's visible fields; returns the screen it opens next. */
    private Intent smsLogin(String mobile) throws Exception {
        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginCenterTabActivity.class)).setup().get();
        idle();
        ViewPager pager = (ViewPager) login.findViewById(R.id.fragment_viewpager);
        pager.setCurrentItem(1);
        idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        ((EditText) shown(page, R.id.login_phone_number)).setText(mobile);
        shown(page, R.id.login_btn_getvcode).performClick();
        // The code is read once the app has handled the send-code reply (its countdown disables
        // the button), so the login does not race a re-sent code.
        View getCode = page.findViewById(R.id.login_btn_getvcode);
        String code = waitFor(() -> getCode.isEnabled() ? null : backend.lastSmsCode(mobile));
        ((EditText) shown(page, R.id.login_verification_code)).setText(code);
        shown(page, R.id.btn_login).performClick();
        return waitFor(() -> skipPopAd(shadowOf(login).getNextStartedActivity()));
    }

    /** A field or button of the login page as the user meets it: shown, with a size. */
    private static View shown(View page, int id) {
        View view = page.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    private static Intent nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && skipPopAd(intent) == null) intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The intent, or null for the home's pop-up ad (the stand-in has one for Riverside Gardens), which tests pass by. */
    private static Intent skipPopAd(Intent intent) {
        return intent != null && PopAdActivity.class.getName().equals(intent.getComponent().getClassName()) ? null : intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Probe<T> {
        T get() throws Exception;
    }

    /** Runs the main looper until the probe gives a value (replies come on Volley's threads). */
    private static <T> T waitFor(Probe<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 60000;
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
