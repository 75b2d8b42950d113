/*
 * Exercises PreferencesUtils' search history, weex history and bean storage on the test
 * application's SharedPreferences under Robolectric.
 */
package com.mobile.community.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesUtilsTest {

    @Test
    public void searchHistoryKeepsTenNewestWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // Twelve entries, k0 to k11, go past the ten-entry limit, so k0 and k1 drop out.
        for (int i = 0; i < 12; i++) {
            PreferencesUtils.setSearchHistory(context, "k" + i);
        }
        // Adding k5 again moves it to the front instead of storing a second copy. The list stays
        // at ten entries: k5, k11, k10, k9, k8, k7, k6, k4, k3, k2.
        PreferencesUtils.setSearchHistory(context, "k5");
        ArrayList<String> history = PreferencesUtils.getSearchHistory(context);
        assertEquals(10, history.size());
        assertEquals(Arrays.asList("k5", "k11", "k10", "k9", "k8"), history.subList(0, 5));
        PreferencesUtils.clearSearchHistory(context);
        assertEquals(0, PreferencesUtils.getSearchHistory(context).size());
    }

    @Test
    public void weexHistoryKeepsOneVersionPerModuleAndBeansRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.setWeexHistory(context, "pay_home_1.0");
        PreferencesUtils.setWeexHistory(context, "repair_2");
        // pay_home_1.1 removes pay_home_1.0 and is appended at the end, so this history runs
        // oldest first, the reverse of the search history.
        PreferencesUtils.setWeexHistory(context, "pay_home_1.1");
        assertEquals(Arrays.asList("repair_2", "pay_home_1.1"), PreferencesUtils.getWeexHistory(context));

        // A stored ArrayList reads back equal, element for element.
        PreferencesUtils.putBean(context, "bean", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), PreferencesUtils.getBean(context, "bean"));
    }
}
