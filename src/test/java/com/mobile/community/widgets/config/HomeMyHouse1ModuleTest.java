/*
 * Signs in, loads the user info and app config, builds the home screen, and waits for a populated
 * HomeConfigMyHouseView with a nonzero height. It then walks the module's visible views and
 * collects the resource names of buttons with zero width or height. The test passes only if none
 * are found.
 */
package com.mobile.community.widgets.config;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older home's "my house" module: each item holds its own kind's views, so no button in it is zero-sized. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyHouse1ModuleTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theModulesButtonsAllHaveASize() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        Gson gson = new Gson();
        CommunityApplication.setUserInfo(gson.fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        CommunityApplication.setConfigApp(gson.fromJson(session.call("base.confAppService.findCommunityAppConf",
                "{\"appCode\":\"YGJ5.0.0\"}"), ConfigAppRes.class).getConfApp());
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // find returns null until a module with content exists, so waitFor keeps searching the
        // whole window.
        HomeConfigMyHouseView module = PropertyServiceSession.waitFor(() -> find(home.getWindow().getDecorView()));
        // A nonzero module height means layout has run, so the button sizes below are real rather
        // than the zero of unmeasured views.
        PropertyServiceSession.waitFor(() -> module.getHeight() > 0);

        StringBuilder unsized = new StringBuilder();
        walk(module, unsized);
        // Comparing with the empty string puts the names of the unsized buttons into the failure
        // message.
        assertEquals("", unsized.toString());
    }

    /**
     * Depth-first search returning the first match in child order; a matching module with no
     * children yet is passed over.
     */
    private static HomeConfigMyHouseView find(View v) {
        if (v instanceof HomeConfigMyHouseView && ((ViewGroup) v).getChildCount() > 0) return (HomeConfigMyHouseView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            HomeConfigMyHouseView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void walk(View v, StringBuilder unsized) {
        // Hidden views are skipped along with their whole subtree, since a gone view legitimately
        // has no size.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button && (v.getWidth() == 0 || v.getHeight() == 0)) {
            unsized.append(v.getResources().getResourceEntryName(v.getId())).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), unsized);
        }
    }
}
