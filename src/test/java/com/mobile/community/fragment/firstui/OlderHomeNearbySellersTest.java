/*
 * Prepares a signed-in resident on a new BackendStandIn for each test, saves the resident's room
 * and stores the user in CommunityApplication, then opens a home or discover screen and waits
 * until fetched sellers appear in its list. openHome is the shared path. It also stores the
 * community app configuration, and three tests start from the home list it returns: the bare open,
 * a coupon broadcast, and a seller's detail. The discover test repeats the sign-in and stores only
 * the user. The shows helper decides whether a row carries a given seller name.
 */
package com.mobile.community.fragment.firstui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.RecoverListNewActivity;
import com.mobile.community.activity.SurroundingDetailActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The older home's Nearby module (viewItem_999) lists the sellers it fetched below the modules. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeNearbySellersTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. The match is
     * exact, not a substring, so "Riverside Fresh Market" would not match "Riverside Fresh". Views
     * that are neither TextViews nor groups end the search on that branch with false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so for a plain View the loop never runs
        // and no cast is attempted.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNearbySellersShowBelowTheModules() throws Exception {
        // openHome's wait for the first seller row is the whole check: the test passes once that
        // wait returns.
        openHome();
    }

    /** A claimed coupon's "uppv" broadcast leaves the sellers list as it is and throws nothing. */
    @Test
    public void aCouponClaimLeavesTheSellers() throws Exception {
        ListView list = openHome();
        // Everything written to System.err during the broadcast is captured so that a logged
        // exception can be detected even when nothing is thrown to the test.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            list.getContext().sendBroadcast(new Intent("uppv"));
            // One hundred rounds of idle, each followed by a 20 ms sleep, give about two seconds
            // of sleeping for the receiver and any work it starts to run.
            for (int i = 0; i < 100; i++) {
                PropertyServiceSession.idle();
                Thread.sleep(20);
            }
        } finally {
            // Restored in finally, so a failure above cannot leave the real stderr replaced for
            // later tests.
            System.setErr(stderr);
        }
        // The captured text becomes the failure message, and any stderr output that names
        // searchPeripheryAdapter fails the test.
        assertFalse(err.toString(), err.toString().contains("searchPeripheryAdapter"));
        // Index getHeaderViewsCount() is the first row after the module headers, so the same
        // seller must still be at the top of the list.
        assertTrue(shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "Riverside Fresh"));
    }

    /** A seller's detail shows its likes as a count. */
    @Test
    public void aSellersDetailCountsItsLikes() throws Exception {
        ListView list = openHome();
        // The click goes to the parent view inside the first seller row, and the activity it
        // starts is recorded on the shadow.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.parent).performClick();
        // Robolectric does not launch started activities, so the recorded intent is read off the
        // home activity's shadow and built here by hand.
        SurroundingDetailActivity detail = Robolectric.buildActivity(SurroundingDetailActivity.class,
                Shadows.shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        assertEquals("24", ((TextView) detail.findViewById(R.id.likeCount)).getText().toString());
    }

    /** The discover page's Nearby shops module shows once its sellers have arrived. */
    @Test
    public void theDiscoverPageShowsItsNearbyModuleWithSellers() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000071");
        // Binds the resident to a room in community 101, the same call openHome makes.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        RecoverListNewActivity discover = Robolectric.buildActivity(RecoverListNewActivity.class).setup().get();
        ListView list = (ListView) discover.findViewById(R.id.listview);
        // the first header holds the page's modules: here the Nearby shops one alone
        ViewGroup modules = (ViewGroup) list.getAdapter().getView(0, null, list);
        // Passes once the first header holds exactly one module view and that view is VISIBLE.
        PropertyServiceSession.waitFor(() -> modules.getChildCount() == 1 && modules.getChildAt(0).getVisibility() == View.VISIBLE);
    }

    /**
     * Signs in, saves the room, stores the user and the community app configuration as the login
     * screen would, then opens the home activity. Returns the home list only after its first data
     * row shows "Riverside Fresh".
     */
    private ListView openHome() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000071");
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
        // what the login screen keeps: the user and the community's configuration
        Gson gson = new Gson();
        CommunityApplication.setUserInfo(gson.fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        // getConfApp unwraps the configuration object from the response before it is stored.
        CommunityApplication.setConfigApp(gson.fromJson(session.call("base.confAppService.findCommunityAppConf",
                "{\"appCode\":\"YGJ5.0.0\"}"), ConfigAppRes.class).getConfApp());
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();

        // findFirst().get() throws NoSuchElementException if the home activity holds no
        // HomeListFragment.
        HomeListFragment fragment = (HomeListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeListFragment).findFirst().get();
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        // the first row below the modules is a fetched seller
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "Riverside Fresh"));
        return list;
    }
}
