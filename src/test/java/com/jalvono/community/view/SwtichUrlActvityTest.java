/*
 * Robolectric tests of the hidden server switch in SwtichUrlActvity, using a BackendStandIn as the
 * server. setUp starts the backend, then registers a route table that sends the login path to a
 * local TargetActivity, and then builds the activity; this order lets the started Intent be read
 * instead of a real login screen opening. The first test types the backend's address and confirms
 * it. It then checks the saved setting, the static URL, the finishing activity and the login
 * Intent, and finally makes a real captcha request to the new server. The second test lays out the
 * server list by hand and taps its second row.
 */
package com.jalvono.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.TestBaseApplication;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.common.CommunityApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The hidden server switch: a typed address or a listed server becomes the app_url setting, the
 * HTTP client moves to it, and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class SwtichUrlActvityTest {

    /** Stands for the login screen; the tests read the Intent that starts it. */
    public static class TargetActivity extends Activity {
    }

    /**
     * Maps the "account" route group to AccountGroup; it is registered by class name in setUp.
     */
    public static class TestRoot implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("account", AccountGroup.class);
        }
    }

    public static class AccountGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Because the login path leads to TargetActivity, the test can read the Intent that a
            // navigation to the login screen starts.
            atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, TargetActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
        }
    }

    private BackendStandIn backend;
    private ActivityController<SwtichUrlActvity> controller;

    @Before
    public void setUp() throws Exception {
        // A fresh backend is started for each test, and tearDown stops it; url() gives the address
        // the tests use.
        backend = BackendStandIn.start(0);
        TestBaseApplication.registerRoutes(BaseApplication.getApplication(), TestRoot.class.getName());
        // setup() takes the activity through its creation and resume steps, so its views and
        // listeners exist before any test touches them.
        controller = Robolectric.buildActivity(SwtichUrlActvity.class).setup();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads a shared-preferences value through CacheManager, which is where the switch keeps its
     * choice.
     */
    private static String setting(String key) {
        return CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, key);
    }

    @Test
    public void typedAddressBecomesTheServerAndLoginOpens() {
        SwtichUrlActvity activity = controller.get();
        // The scheme is removed from the typed text, yet app_url is expected to equal the full
        // url() below, so the screen must add the scheme back itself.
        String address = backend.url().substring("http://".length());
        ((EditText) activity.findViewById(R.id.switch_edit)).setText(address);

        activity.findViewById(R.id.btn_sure).performClick();
        // Runs the work posted to the main looper by the click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(backend.url(), setting("app_url"));
        // The static field has to move as well, not only the stored setting.
        assertEquals(backend.url(), CommunityApplication.APP_URL);
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        // The next request goes to the chosen server: its captcha image comes back.
        final Bitmap[] captcha = new Bitmap[1];
        // Errors are ignored here; on a failure the bitmap stays null, the loop runs until its
        // deadline, and the assert below fails.
        new AccountApiService().captcha().subscribe(bitmap -> captcha[0] = bitmap, error -> { });
        long end = System.currentTimeMillis() + 60000;
        // The response arrives off the test thread, so the loop keeps draining the main looper and
        // yields until the bitmap arrives or 60 seconds pass.
        while (captcha[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull(captcha[0]);
    }

    @Test
    public void listedServerBringsItsH5Address() {
        SwtichUrlActvity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is never laid out by the window here, so without this measure and layout no row
        // views would exist and the holder lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String[] h5 = activity.getResources().getStringArray(R.array.account_h5_url);

        // The second entry is server B: its address and the second H5 address are kept.
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        long now = SystemClock.uptimeMillis();
        // A point 5 pixels below the top of the second row, at x 10, lies inside that row.
        float y = second.itemView.getTop() + 5;
        // A down and an up at the same point, 50 ms apart, make a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://community-b.example/app.do", setting("app_url"));
        // The second H5 address matches the second row's position.
        assertEquals(h5[1], setting("h5_url"));
        assertTrue(activity.isFinishing());
    }
}
