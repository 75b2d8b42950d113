/*
 * Signs in on a new BackendStandIn, builds the all-functions activity from an intent that carries
 * six ConfigFunction entries, and counts how many of their headlines are found, shown and at least
 * partly inside the window. The test passes only when all six count. The backend is started inside
 * the test body rather than in a setup method, and tearDown stops it.
 */
package com.mobile.community.fragment.firstui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.home.MyHouseAllNewActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The all-functions page shows every function of the module on one screen. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseNewAllCellsTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void allSixFunctionsAreOnScreen() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000072");
        ArrayList<ConfigFunction> functions = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            ConfigFunction f = new ConfigFunction();
            f.setHeadline("Function " + i);
            f.setReserveParams1("");
            functions.add(f);
        }
        // ArrayList is Serializable, so this call resolves to putExtra's Serializable overload and
        // the whole list travels under the fragment's key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHouseAllNewActivity.class)
                .putExtra(MyHouseNewAllFragment.FUNCTION_LIST_KEY, functions);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and laid out before the search below.
        MyHouseAllNewActivity page = Robolectric.buildActivity(MyHouseAllNewActivity.class, intent).setup().get();
        PropertyServiceSession.idle();

        int onScreen = 0;
        for (int i = 1; i <= 6; i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches on a case-insensitive substring; with headlines
            // numbered only 1 to 6, no headline's text contains another's.
            page.getWindow().getDecorView().findViewsWithText(found, "Function " + i, View.FIND_VIEWS_WITH_TEXT);
            // Only the first match is judged. isShown needs the view and every ancestor to be
            // visible, and getGlobalVisibleRect returns false for a view laid out wholly outside
            // the window, such as one pushed below the screen.
            if (!found.isEmpty() && found.get(0).isShown() && found.get(0).getGlobalVisibleRect(new Rect())) onScreen++;
        }
        assertEquals(6, onScreen);
    }
}
