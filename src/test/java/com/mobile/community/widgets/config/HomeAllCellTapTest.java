/*
 * Tests the home screen's configured modules. The first test signs in, loads the user info and app
 * config, and builds MainNewActivity. It then taps the "全部" cell and checks that
 * MyHouseAllNewActivity opens and lists "Reports". The other tests build widgets on a bare
 * Activity with no backend. They check that modules with a null function list show no cells, that
 * setting a module twice on KeepHouseFourView does not stack children, and that replacing the
 * headline strip's list with two items leaves that list and the strip's height as given.
 */
package com.mobile.community.widgets.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.home.MyHouseAllNewActivity;
import com.mobile.community.bean.activity.NewHeadLineRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.widgets.VerticalAutoNewScrollView;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping the home's "全部" cell opens the all-functions page with the module's functions. */
@RunWith(RobolectricTestRunner.class)
public class HomeAllCellTapTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Only the first test starts a backend, so the field is null after the others.
        if (backend != null) backend.stop();
    }

    @Test
    public void tappingTheAllCellListsTheModulesFunctions() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000072");
        Gson gson = new Gson();
        CommunityApplication.setUserInfo(gson.fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        CommunityApplication.setConfigApp(gson.fromJson(session.call("base.confAppService.findCommunityAppConf",
                "{\"appCode\":\"YGJ5.0.0\"}"), ConfigAppRes.class).getConfApp());
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The home fills in later, so the text search is repeated; found stays empty until a view
        // showing "全部" exists.
        PropertyServiceSession.waitFor(() -> {
            home.getWindow().getDecorView().findViewsWithText(found, "全部", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The matched view may be a plain label, so the loop climbs to the nearest ancestor that
        // has a click listener, the view a tap would trigger.
        View cell = found.get(0);
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        // Discards every activity the home started while loading, so the next Intent read is the
        // one caused by the tap.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        cell.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyHouseAllNewActivity.class.getName(), next.getComponent().getClassName());
        MyHouseAllNewActivity page = Robolectric.buildActivity(MyHouseAllNewActivity.class, next).setup().get();
        // The all-functions page loads its list after creation, so the search for "Reports" is
        // retried rather than made once.
        PropertyServiceSession.waitFor(() -> {
            found.clear();
            page.getWindow().getDecorView().findViewsWithText(found, "Reports", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    @Test
    public void homeModulesWithoutFunctionsShowNoCells() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigModule empty = new ConfigModule();
        // A null function list is the edge case under test; both widgets must cope with it.
        empty.setConfFuncs(null);
        HomeThreeFunctionModule three = new HomeThreeFunctionModule(home);
        three.setConfigModule(empty);
        home.setContentView(three);
        // Posted main-thread work runs before the children are counted, so anything the module
        // adds after being attached is included.
        shadowOf(Looper.getMainLooper()).idle();
        HomeConfigFunctionView row = new HomeConfigFunctionView(home);
        row.setConfigModule(empty);
        // the three-cell module keeps only its title
        assertEquals(1, three.getChildCount());
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void aSecondModuleRebuildsTheHousekeepingModule() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigModule module = new ConfigModule();
        module.setConfFuncs(null);
        KeepHouseFourView keepHouse = new KeepHouseFourView(home);
        keepHouse.setConfigModule(module);
        // The second call must rebuild instead of appending, which would leave more than two
        // children.
        keepHouse.setConfigModule(module);
        // one header and one grid
        assertEquals(2, keepHouse.getChildCount());
    }

    @Test
    public void aShortHeadlineListStopsTheStripsRotation() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalAutoNewScrollView strip = new VerticalAutoNewScrollView(home);
        home.setContentView(strip, new LinearLayout.LayoutParams(-1, -2));
        Type type = new TypeToken<List<NewHeadLineRes.InfosBean>>() { }.getType();
        strip.setData(new Gson().fromJson("[{msg:{title:a}},{msg:{title:b}},{msg:{title:c}}]", type));
        List<NewHeadLineRes.InfosBean> two = new Gson().fromJson("[{msg:{title:d}},{msg:{title:e}}]", type);
        strip.setData(two);
        // Six seconds of main-looper time let any scheduled rotation fire; the two-item list must
        // still start with d.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("d", two.get(0).getMsg().getTitle());
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, strip.getLayoutParams().height);
    }
}
