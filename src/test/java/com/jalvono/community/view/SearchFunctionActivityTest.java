/*
 * Robolectric tests of the function search in SearchFunctionActivity, run against a configuration
 * made in the test rather than fetched. setUp builds a response with one page holding one module
 * of three functions and puts it straight into the ConfigurableManager singleton, and only then
 * creates the activity, so the activity has these functions to search. Each test types a keyword,
 * fires the keyboard's search action, and reads the list's item count and visibility or the tip
 * text.
 */
package com.jalvono.community.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.community.R;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.TestBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Function search: the home page's configured functions are filtered by name or by pinyin, and a
 * search without match says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class SearchFunctionActivityTest {

    private SearchFunctionActivity activity;
    private EditText input;
    private RecyclerView list;

    /**
     * Only the id and the headline are set, since the headline is what the keyword is matched
     * against.
     */
    private static ConfigFunction function(String id, String headline) {
        ConfigFunction function = new ConfigFunction();
        function.setId(id);
        function.setHeadline(headline);
        return function;
    }

    @Before
    public void setUp() throws Exception {
        ConfigModule common = new ConfigModule();
        common.setContentStyle("viewItem_023");
        common.setConfFuncs(new ArrayList<>(Arrays.asList(
                function("1", "物业缴费"), function("2", "报事报修"), function("3", "访客通行"))));
        ConfigPage home = new ConfigPage();
        // The functions are reached through this page, so the expected counts below depend on this
        // code.
        home.setPageCode("YGJ_5_YSH_SY");
        home.setConfModules(new ArrayList<>(Arrays.asList(common)));
        ConfigAppResp.ConfigApp app = new ConfigAppResp.ConfigApp();
        app.setConfPages(new ArrayList<>(Arrays.asList(home)));
        ConfigAppResp resp = new ConfigAppResp();
        resp.setConfApp(app);
        // Held as setConfigAppResp holds it, without its disk copy: Gson cannot reflect over
        // ConfigFunction's Bundle on a JVM without --add-opens java.base/java.lang.
        Field held = ConfigurableManager.class.getDeclaredField("mConfigAppResp");
        // Lifts Java's access check so the field can be written directly from the test.
        held.setAccessible(true);
        // This has to happen before the activity is built below, or the search would have no
        // functions to look through.
        held.set(ConfigurableManager.getInstance(), resp);

        // Created but not shown: the list is not laid out, so no Fresco icon view is inflated.
        activity = Robolectric.buildActivity(SearchFunctionActivity.class).create().get();
        input = activity.findViewById(R.id.input_et);
        list = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Simulates the keyboard's search key on the input; the tests assert right after it, with no
     * looper idling in between.
     */
    private void search(String keyword) {
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordFindsFunctionsByNameOrPinyin() {
        search("报修");
        // Only one of the three headlines contains this keyword.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // The pinyin of 访客, in any case.
        search("FangKe");
        // The second search replaces the first result instead of adding to it, so the count stays
        // at 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchShowsTheTip() {
        search("停车");

        // With no match, the list is hidden rather than left showing an empty adapter.
        assertEquals(View.GONE, list.getVisibility());
        TextView tips = activity.findViewById(R.id.search_tips);
        // The tip is the format string filled with the typed keyword.
        assertEquals(activity.getString(R.string.search_function_empty, "停车"), tips.getText().toString());
    }
}
