/*
 * setUp starts a BackendStandIn, takes a session from it and registers a user by SMS code with raw
 * form POSTs. It then gives HttpRequestCache the session, access token and uid so the activity's
 * save runs as that user. It places a home page with three functions straight into
 * ConfigurableManager's private field, stores the order "2,1", creates EditFunctionActivity and
 * takes its private adapter by reflection. Tests switch edit mode on with the header button,
 * change my functions by removal or by dragging, and switch it off to save. They then poll the
 * main looper until the cached order or edit mode shows the outcome.
 */
package com.jalvono.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.AuthorityConnect;
import com.jalvono.community.R;
import com.jalvono.community.view.adapter.EditFunctionAdapter;
import com.jalvono.community.view.viewholder.EditFunctionGroupViewHolder;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.TestBaseApplication;
import com.jalvono.stub.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;

/**
 * Editing the home functions: in edit mode a tap removes a function from "my functions", and
 * leaving edit mode saves the new order to the server and to the cached order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class EditFunctionActivityTest {

    private BackendStandIn backend;
    private EditFunctionActivity activity;
    private EditFunctionAdapter adapter;

    /** A form POST straight to the stand-in, for the signed-in user this test starts with. */
    private JsonObject call(String form) throws Exception {
        // Writing to the connection makes it a POST; the form is sent as the body and the JSON
        // reply is parsed whole.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static ConfigFunction function(String id, String headline) {
        ConfigFunction function = new ConfigFunction();
        function.setId(id);
        function.setHeadline(headline);
        function.setFuncTypeOrder(1);
        function.setFuncTypeName("Services");
        return function;
    }

    @Before
    public void setUp() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        backend = BackendStandIn.start(0);
        CacheManager.getInstance().init(app);
        DaoManager.init(app);
        RetrofitServiceManager.getInstance().init(app, backend.url());
        JsonObject key = call("method=account.authority.getkey").getAsJsonObject("data");
        AuthorityConnect authority = new AuthorityConnect();
        authority.setVer(key.get("ver").getAsString());
        authority.setSessionKey(key.get("session_key").getAsString());
        authority.setSessionSecret(key.get("session_secret").getAsString());
        authority.setTimestamp(key.get("timestamp").getAsLong());
        HttpRequestCache.getInstance().setAuthorityConnect(authority);
        // Each raw call carries the session key as a form field, since these requests do not go
        // through Retrofit.
        String session = "&session_key=" + authority.getSessionKey();
        call("method=account.register.sendRegCheckCode&mobile=13900000001" + session);
        // The backend keeps the code it sent to that mobile, and registration needs it.
        String code = backend.lastSmsCode("13900000001");
        // The code is URL-encoded so any reserved character in it survives the form body.
        JsonObject user = call("method=account.register.reg&mobile=13900000001&password=x&checkCode="
                + URLEncoder.encode(code, "UTF-8") + session).getAsJsonObject("data");
        // Registration returns the token and uid of the user the activity then works for.
        HttpRequestCache.getInstance().setAccessToken(user.get("accessToken").getAsString());
        HttpRequestCache.getInstance().setUid(user.get("uid").getAsString());

        ConfigModule common = new ConfigModule();
        common.setContentStyle("viewItem_023");
        common.setConfFuncs(new ArrayList<>(Arrays.asList(
                function("1", "Fees"), function("2", "Repairs"), function("3", "Visitors"))));
        ConfigPage home = new ConfigPage();
        home.setPageCode("YGJ_5_YSH_SY");
        home.setConfModules(new ArrayList<>(Arrays.asList(common)));
        ConfigAppResp.ConfigApp configApp = new ConfigAppResp.ConfigApp();
        configApp.setConfPages(new ArrayList<>(Arrays.asList(home)));
        ConfigAppResp resp = new ConfigAppResp();
        resp.setConfApp(configApp);
        // Held as setConfigAppResp holds it, without its disk copy: Gson cannot reflect over
        // ConfigFunction's Bundle on a JVM without --add-opens java.base/java.lang.
        Field held = ConfigurableManager.class.getDeclaredField("mConfigAppResp");
        held.setAccessible(true);
        held.set(ConfigurableManager.getInstance(), resp);
        UserConfOrderResp order = new UserConfOrderResp();
        // The saved order puts Repairs (2) before Fees (1); Visitors (3) is not among my
        // functions.
        order.setTopFuncIds("2,1");
        ConfigurableManager.getInstance().setUserConfOrderResp(order);

        // Created but not shown: the list is not laid out, so no Fresco icon view is inflated.
        activity = Robolectric.buildActivity(EditFunctionActivity.class).create().get();
        // mAdapter is private, so reflection reaches the adapter the activity built.
        Field field = EditFunctionActivity.class.getDeclaredField("mAdapter");
        field.setAccessible(true);
        adapter = (EditFunctionAdapter) field.get(activity);
    }

    @After
    public void tearDown() {
        backend.stop();
        // sEditMode is static and would otherwise carry over to the next test.
        EditFunctionAdapter.sEditMode = false;
    }

    /** The edit / done button on the header of the first group ("my functions"). */
    private void tapEditButton() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is not laid out in the created-only activity, so a header holder for group 0 is
        // made and bound by hand to reach its button.
        EditFunctionGroupViewHolder head = adapter.onCreateGroupViewHolder(list, 0);
        adapter.onBindGroupViewHolder(head, 0, 0);
        head.itemView.findViewById(R.id.opt_btn).performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removedFunctionIsLeftOutOfTheSavedOrder() throws Exception {
        // My functions come in the saved order: Repairs (2), then Fees (1).
        assertEquals("2,1", adapter.getSelectFunction());
        tapEditButton();
        assertTrue(EditFunctionAdapter.sEditMode);
        // What a tap on Repairs does in edit mode.
        adapter.getProvider().removeChildItem(0, 0);
        // Leaving edit mode starts saving the order now left, "1".
        tapEditButton();

        long end = System.currentTimeMillis() + 60000;
        // Polls up to 60 s for the save to reach the cached order.
        while (!"1".equals(ConfigurableManager.getInstance().getUserConfOrderResp().getTopFuncIds())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A successful save leaves edit mode off.
        assertFalse(EditFunctionAdapter.sEditMode);
        assertEquals("1", ConfigurableManager.getInstance().getUserConfOrderResp().getTopFuncIds());
    }
    @Test
    public void failedSaveShowsTheErrorAndStaysInEditMode() throws Exception {
        tapEditButton();
        adapter.getProvider().removeChildItem(0, 0);
        // The backend is stopped after entering edit mode, so only the save request fails.
        backend.stop();
        tapEditButton();
        long end = System.currentTimeMillis() + 20000;
        // Waits until edit mode is back on, giving up after 20 s.
        while (!EditFunctionAdapter.sEditMode && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(EditFunctionAdapter.sEditMode);
        // The toast uses a custom view, so its text is read from toast_content rather than from
        // the toast's own text.
        assertEquals(activity.getString(R.string.network_error_tips), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_content)).getText().toString());
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        // All events of one gesture share downTime; the event time is now, so the drag code sees
        // time move.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Advances the looper clock by 20 ms and runs what is due, spacing the events out like a
        // real drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void draggedFunctionIsSavedInItsNewPlace() throws Exception {
        // Shown this time, so the tiles are laid out and can be touched.
        activity = Robolectric.buildActivity(EditFunctionActivity.class).setup().get();
        Field field = EditFunctionActivity.class.getDeclaredField("mAdapter");
        field.setAccessible(true);
        adapter = (EditFunctionAdapter) field.get(activity);
        tapEditButton();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows: the "my functions" header, then its tiles Repairs and Fees side by side.
        View repairs = list.getLayoutManager().findViewByPosition(1);
        View fees = list.getLayoutManager().findViewByPosition(2);
        float x = repairs.getLeft() + repairs.getWidth() / 2f;
        float y = repairs.getTop() + repairs.getHeight() / 2f;
        // Each step is a quarter of the gap between the two tiles' left edges, so five moves carry
        // the finger 5/4 of that gap, past where Fees starts. With tiles 100 px apart, that is 25
        // px a step, ending 125 px to the right.
        float step = (fees.getLeft() - repairs.getLeft()) / 4f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(list, MotionEvent.ACTION_MOVE, down, x + i * step, y);
        }
        touch(list, MotionEvent.ACTION_UP, down, x + 5 * step, y);
        // A second of looper time lets the drop and any settle animation finish before the order
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dropping Repairs past Fees swapped them.
        assertEquals("1,2", adapter.getSelectFunction());

        // Leaving edit mode saves the new order.
        tapEditButton();
        long end = System.currentTimeMillis() + 60000;
        while (!"1,2".equals(ConfigurableManager.getInstance().getUserConfOrderResp().getTopFuncIds())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1,2", ConfigurableManager.getInstance().getUserConfOrderResp().getTopFuncIds());
    }
}
