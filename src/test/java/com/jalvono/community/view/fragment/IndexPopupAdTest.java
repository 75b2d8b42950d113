/*
 * Robolectric tests of the home screen's pop-up ad against a BackendStandIn. Both tests use
 * PropertyServiceSession to sign in and bind a room in community 101, so the backend has a pop-up
 * to return. The first test gives the HTTP layer the session's token, uid and community, opens
 * MainActivity, and waits for a first PopAdActivity start. It then pulls to refresh until a second
 * one appears. The second test fetches the pop-up list itself, passes it to PopAdActivity, and
 * checks the picture's colour and size.
 */
package com.jalvono.community.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.jalvono.community.MainActivity;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.library.widget.smartrefresh.SmartRefreshLayout;
import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.PopAdActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The newer home's pop-up ad: on the first load and on every reload it shows the community's pop-up. */
@RunWith(RobolectricTestRunner.class)
public class IndexPopupAdTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aReloadShowsThePopupAdAgain() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000071");
        // Binds the signed-in user to a room in community 101, the same community set on the
        // request cache below.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
        // the newer home, signed in as its login keeps the user for Retrofit
        HttpRequestCache.getInstance().setAccessToken(CommunityApplication.getAccessToken());
        HttpRequestCache.getInstance().setUid(CommunityApplication.getUid());
        HttpRequestCache.getInstance().setCommunityId(101);
        // Points Retrofit at the backend, so the home screen's requests reach it.
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Collects the ads of each pop-up start across polls; popups() consumes each started
        // Intent, so results have to be kept here.
        List<String> popups = new ArrayList<>();
        PropertyServiceSession.waitFor(() -> popups(popups).size() >= 1);

        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // a pull while the first load is still ending is dropped by the layout, so the user pulls again
        PropertyServiceSession.waitFor(() -> {
            // Pulls again only when the layout is idle and the second pop-up has not appeared, so
            // no extra refresh starts after the goal is reached.
            if (refresh.getState() == RefreshState.None && popups(popups).size() < 2) refresh.autoRefresh(0);
            // Moves the main looper's clock forward 100 ms on each poll, so the refresh's timed
            // work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Also waits for the state to return to None, so the reload has ended before the ads
            // are checked.
            return refresh.getState() == RefreshState.None && popups(popups).size() >= 2;
        });
        for (String ads : popups) {
            assertTrue(ads, ads.contains("\"popMsgId\":1"));
        }
    }

    /**
     * Native graphics mode gives the bitmap real pixels, so the colour check below can pass.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePopupAdShowsItsPicture() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000071");
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
        // The "infos" part of the response, as JSON text, is what the pop-up takes in the same
        // extra that popups() reads.
        String ads = session.call("base.msgPush.findPopMsgList", "{}").get("infos").toString();
        // visible() attaches the window, so the views get laid out and have nonzero sizes.
        PopAdActivity pop = Robolectric.buildActivity(PopAdActivity.class, new Intent(RuntimeEnvironment.getApplication(), PopAdActivity.class)
                .putExtra("pop_ad_data_json", ads)).setup().visible().get();
        ImageView picture = pop.findViewById(R.id.imageview);
        // the seed's pop-up picture: an amber shape in the middle, filling the slot the pop-up sizes to it
        PropertyServiceSession.waitFor(() -> {
            Bitmap shown = picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
            // With no bitmap yet, the pixel is 0, which fails the colour test, so the wait goes
            // on.
            int px = shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Red above 200, green above 140 and blue below 60 count as the amber centre.
            return Color.red(px) > 200 && Color.green(px) > 140 && Color.blue(px) < 60;
        });
        android.view.View slot = pop.findViewById(R.id.pop_ad_container);
        assertTrue(slot.getHeight() > 0);
        assertEquals(slot.getWidth(), picture.getWidth());
        assertEquals(slot.getHeight(), picture.getHeight());
    }

    /** The pop-up screens started so far, each by the ads it was handed. */
    private static List<String> popups(List<String> seen) {
        // Drains every start recorded so far; getNextStartedActivity returns null once none is
        // left.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Starts of other screens are read and dropped.
            if (PopAdActivity.class.getName().equals(i.getComponent().getClassName())) seen.add(i.getStringExtra("pop_ad_data_json"));
        }
        return seen;
    }
}
