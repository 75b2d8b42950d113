package com.jalvono.configurable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.jalvono.cache.CacheManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.configurable.widget.Grid4NView;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.TestBaseApplication;
import com.jalvono.library.view.adapter.configuration.BaseConfigurationAdapter;
import com.jalvono.stub.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The home page built from the server's configuration, and a tap on a configured function going
 * through the interceptors and the linkPageCode mapping to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurableDispatchTest {

    /** Stands for the screens the routes lead to; the tests read the Intent that starts them. */
    public static class TargetActivity extends Activity {
    }

    /** The route group these paths belong to, in the form of the hand-written ARouter tables. */
    public static class TestRoot implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("baseLib", BaseLibGroup.class);
            routes.put("account", AccountGroup.class);
        }
    }

    public static class BaseLibGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/baseLib/reward", RouteMeta.build(RouteType.ACTIVITY, TargetActivity.class, "/baselib/reward", "baselib", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class AccountGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, TargetActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
        }
    }

    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start(0);
        CacheManager.getInstance().init(app);
        DaoManager.init(app);
        // Fresco, as the application starts it: the home tiles' icons are drawee views.
        SoLoader.setInTestMode();
        ImageLoader.getInstance().init(app);
        HttpRequestCache.getInstance().setCommunityId(42);
        RetrofitServiceManager.getInstance().init(app, backend.url());
        // ARouter as BaseApplication.onCreate starts it (this application is a plain one); the init
        // that earlier tests left in this sandbox is set aside first.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        ARouter.init(app);
        TestBaseApplication.registerRoutes(app, TestRoot.class.getName());
        ConfigurableManager.getInstance().init();
        UserManager.getInstance().setUser(new User());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static ConfigFunction function(String id, String headline, String linkPageCode, String params) {
        ConfigFunction function = new ConfigFunction();
        function.setId(id);
        function.setFuncCode("F" + id);
        function.setHeadline(headline);
        function.setLinkPageCode(linkPageCode);
        function.setParams(params);
        return function;
    }

    private static ConfigModule module(String contentStyle, ConfigFunction... functions) {
        ConfigModule module = new ConfigModule();
        module.setContentStyle(contentStyle);
        module.setConfFuncs(new ArrayList<>(Arrays.asList(functions)));
        return module;
    }

    /**
     * The modules of the home page (YGJ_5_YSH_SY) as the server describes them. (Built here rather
     * than parsed: Gson cannot reflect over ConfigFunction's Bundle on a JVM without
     * --add-opens java.base/java.lang.)
     */
    private List<ConfigModule> homeModules() {
        return Arrays.asList(
                module("viewItem_023",
                        function("1", "Reward", "I00003", "{\"key1\":\"77\",\"from\":\"home\"}"),
                        function("2", "Repairs", "T10001", null)),
                module("viewItem_020"), module("viewItem_003"), module("viewItem_008"), module("viewItem_999"));
    }

    private Intent tap(ConfigFunction function) {
        ConfigurableManager.getInstance().processConfigClickAction(app, function, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String title(LinearLayout row, int index) {
        return ((TextView) row.getChildAt(index).findViewById(R.id.home_eight_title)).getText().toString();
    }

    @Test
    public void serverModulesBecomeHomeRowsAndTiles() {
        List<ConfigModule> modules = homeModules();
        BaseConfigurationAdapter<ConfigModule> adapter = new BaseConfigurationAdapter<>(app, new ArrayList<>(modules));
        // One row type per content style; a style the app does not know falls back to 0.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(2), adapter.getItemViewType(3));
        assertEquals(0, adapter.getItemViewType(4));

        // The top grid shows the functions in the user's saved order, then the "more" entry.
        UserConfOrderResp order = new UserConfOrderResp();
        order.setTopFuncIds("2,1");
        ConfigurableManager.getInstance().setUserConfOrderResp(order);
        Grid4NView grid = new Grid4NView(app, 0, 7, true);
        grid.setConfigModule(modules.get(0));
        grid.addChildViews();
        LinearLayout row = (LinearLayout) grid.getChildAt(0);
        assertEquals(3, row.getChildCount());
        assertEquals("Repairs", title(row, 0));
        assertEquals("Reward", title(row, 1));
        assertEquals("INDEX_MODULE_MORE", ((ConfigFunction) row.getChildAt(2).getTag()).getLinkPageCode());
    }

    @Test
    public void aModuleOfAStyleTheAppDoesNotKnowGetsAnEmptyRow() {
        BaseConfigurationAdapter<ConfigModule> adapter = new BaseConfigurationAdapter<>(app, new ArrayList<>(homeModules()));
        // As the RecyclerView makes and fills the row of "viewItem_999".
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(4));
        adapter.bindViewHolder(row, 4);
        assertNotNull(row.itemView);
    }

    @Test
    public void plainGridShowsTheModuleFunctionsInConfigOrder() {
        Grid4NView grid = new Grid4NView(app);
        grid.setConfigModule(homeModules().get(0));
        grid.addChildViews();
        assertEquals(1, grid.getChildCount());
        LinearLayout row = (LinearLayout) grid.getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("Reward", title(row, 0));
        assertEquals("Repairs", title(row, 1));
    }

    @Test
    public void tapOpensTheMappedScreenWithRenamedExtras() {
        User user = new User();
        user.setMobile("13000000001");
        user.setIsLogin(true);
        UserManager.getInstance().setUser(user);
        ConfigFunction reward = homeModules().get(0).getConfFuncs().get(0);

        Intent started = tap(reward);

        assertNotNull(started);
        // I00003 maps key1 to reward_id and passes the other params on.
        assertEquals("77", started.getStringExtra("reward_id"));
        assertEquals("home", started.getStringExtra("from"));
        assertNull(started.getStringExtra("key1"));
    }

    @Test
    public void guestTapGoesToLoginInstead() {
        ConfigFunction reward = homeModules().get(0).getConfFuncs().get(0);

        Intent started = tap(reward);

        assertNotNull(started);
        assertNull(started.getStringExtra("reward_id"));
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
