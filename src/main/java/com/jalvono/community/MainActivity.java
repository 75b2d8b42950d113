/*
 * Hosts the app's bottom-tab screen. It builds the tab bar from the server page configuration held
 * by ConfigurableManager, or from a fixed four-tab fallback when there is none, and lazily adds
 * one fragment per page code into frame_layout, switching between them by hiding and showing.
 * Startup also forwards launch actions to ConfigurableManager.processConfigClickAction: a stored
 * third-party bean, a configFunction extra and a deep-link payload. It also checks for an upgrade
 * and loads community details. tabMap must be filled by initTabData before addTabs2Layout looks
 * pages up in it. setFreshView must run before a tab is selected so the web shop URL and its
 * navigation flag are ready.
 */
package com.jalvono.community;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.jalvono.account.view.fragment.MineFragment;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.service.AdApiService;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.databinding.ActivityMainBinding;
import com.jalvono.community.model.CommunityDetailResp;
import com.jalvono.community.model.SecondTabBean;
import com.jalvono.community.model.TabBean;
import com.jalvono.community.model.UpgradeResp;
import com.jalvono.community.service.MainApiService;
import com.jalvono.community.view.fragment.IndexFragment;
import com.jalvono.community.viewmodel.MainViewModel;
import com.jalvono.community.widget.BottomCenterTab;
import com.jalvono.community.widget.BottomTabLayout;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.manager.AppStatusManager;
import com.jalvono.library.manager.ThemeManager;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.jalvono.property.view.fragment.HousekeeperFragment;
import com.jalvono.utils.AndroidUtils;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.fresh.XinPuShopActivity;
import com.mobile.community.bean.SchemeParam;
import com.mobile.community.bean.ThirdParty;
import com.mobile.community.bean.ThirdPartyExtra;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.DiscoverFragment;
import com.mobile.community.fragment.FreshConfigFragment;
import com.mobile.community.fragment.PersonalCenterNewFragment;
import com.mobile.community.fragment.firstui.DiscoverListFragment;
import com.mobile.community.fragment.firstui.HomeListFragment;
import com.mobile.community.fragment.firstui.HouseKeeperFragment;
import com.mobile.community.fragment.fresh.XinPuShopFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodAllFragment;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces. onCreate registers this activity with AppStatusManager,
 * ThemeManager and the event bus, and onDestroy removes all three registrations so none of them
 * keeps delivering to a destroyed instance.
 */
@Route(path = "/main/main")
public class MainActivity extends BaseLoadingDialogActivity<MainViewModel, ActivityMainBinding> implements AppStatusManager.OnAppStatusLinstener, BottomTabLayout.OnTabClickListener, ThemeManager.OnThemeChangeLinstener {

    private static final String TAG = "MainActivity";

    /**
     * Each tag is used twice: when changeFragment adds a fragment, and when
     * initFragmentsFromBundle finds it again after the activity is recreated. Every tag must stay
     * unique and unchanged, or a restored fragment is not re-bound to its field and a second copy
     * gets added.
     */
    private static final String HOME_FRAMGENT4_8_TAG = "home4_8_tag";//首页
    private static final String HOUSEKEEPER_FRAMGENT4_8_TAG = "housekeeper4_8_tag";//管家
    private static final String MINE4_8_TAG = "mine4_8_tag"; //资料
    private static final String NEIGHBORHOOD_FRAMGENT_TAG = "neighborhood_tag";//近邻
    private static final String FRESH_FRAMGENT_TAG = "fresh_tag";//生鲜
    private static final String XPH5_FRAMGENT_TAG = "xph5_tag";//新铺商城
    private static final String DISCOVER_FRAMGENT_TAG = "discover_tag";//发现
    private static final String DISCOVER_FRAMGENT_NEW_TAG = "discover_new_tag";  //发现，新页面
    //5.0版本
    private static final String HOME_FRAMGENT_TAG = "home_tag";
    /**
     * Tags for the fragments shown by the YGJ_5_ page codes. Their lookup and restore rules are
     * the same as for the tags above.
     */
    private static final String MINE_TAG = "mine_tag";
    private static final String HOUSEKEEPER_FRAMGENT_TAG = "housekeeper_tag";
    /**
     * The message code that the handler below turns into deep-link processing of the launch
     * intent.
     */
    private static final int SCHEME = 0;

    @Autowired
    boolean isRegister;
    //基础
    private MainApiService mMainApiLoader;
    /**
     * Assigned in onCreate together with mMainApiLoader. processConfigAction uses it only to
     * report a click on an ad.
     */
    private AdApiService mAdApiService;

    /**
     * The tab bar. Its index-to-page-code mapping decides which fragment selectTabByIndex shows,
     * and its last selected index drives onBackPressed and refreshAllTabAndFragments.
     */
    private BottomTabLayout mCustomeTabLayout;

    /**
     * Each fragment field stays null until its tab is first selected or the fragment is restored
     * by tag. changeFragment creates and adds it once, and hideAllFragment hides every non-null
     * one.
     */
    private HomeListFragment homeFragment = null;
    private HouseKeeperFragment houseKeeperConfigFragment = null;
    private PersonalCenterNewFragment personalCenterNewFragment = null;
    private FreshConfigFragment freshFragment = null;
    private XinPuShopFragment xpShopFragment = null;
    private DiscoverListFragment discoverListFragment = null;
    DiscoverFragment mDiscoerFragment = null;

    //v5版本
    private IndexFragment mIndexFragment = null;
    private HousekeeperFragment housekeeperConfigFragment = null;
    private MineFragment mMineFragment = null;
    //近邻
    private NeighborhoodAllFragment neighborhoodFragment;

    /**
     * Built on the first call of showProtocolPrivacyDialog and reused after that, so one activity
     * never holds two protocol dialogs.
     */
    private Dialog mProtocolPrivacyDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. 0 means that no such
     * press is pending.
     */
    private long firstTime = 0;
    private static final int BACKTIME = 2000;//双击退出的间隔时间

    /**
     * Maps a page code to its TabBean template. getTabBeanByConfigPage changes these entries in
     * place, so initTabData refills the map with new objects whenever the tabs are rebuilt.
     */
    private HashMap<String, TabBean> tabMap = new HashMap<>();

    // 0 表示协议打开的页面
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SCHEME:
                    // Reads getIntent(), which is the launching intent. Intents delivered later
                    // reach jumpToOtherPage through onNewIntent.
                    jumpToOtherPage(getIntent());
                    break;
            }
        }
    };

    private Dialog mUpgradeDialog = null;

    /**
     * Stays -1 until getCommunityByIdRequest succeeds. onCenterTabClick treats only the value 1 as
     * a union community, so until the response arrives the phone shortcut is off.
     */
    private int isUnionCommunity = -1;
    /**
     * Filled from the community detail response. It stays null if that request fails.
     */
    private String phone; //物业管家电话
    /**
     * Set by setFreshView from the h5Url param of the YGJ_2_YSH_SX_WEB page. It is read when
     * XinPuShopFragment is first created and whenever XinPuShopActivity is started.
     */
    private String xpH5Url; //新铺商城url
    /**
     * When true, a request for the web shop starts XinPuShopActivity instead of switching to its
     * tab.
     */
    private boolean isPushNavigation; //新铺已经跳转原生

    @Override
    public MainViewModel getViewModel() {
        return getViewModelByProviders(MainViewModel.class);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so any @Autowired field holds its route value before the code below
        // runs.
        ARouter.getInstance().inject(this);
        mMainApiLoader = new MainApiService();
        mAdApiService = new AdApiService();

        // Reports the user as active once at startup. It must come after mMainApiLoader is
        // assigned, because onForegroundStatus does nothing while the loader is null.
        onForegroundStatus();

        AppStatusManager.getInstance().addListener(this);
        ThemeManager.getInstance().addListener(this);
        EventBusManager.getInstance().register(this);

        mCustomeTabLayout = mBinding.tabLayout;
        // initTabData has to come first, because addTabs2Layout turns config pages into tabs by
        // looking their page codes up in tabMap.
        initTabData();
        addTabs2Layout();

        mCustomeTabLayout.setTabsOnclickListener(this);
        // Reads xpH5Url and isPushNavigation before any tab is selected, so the shop fragment is
        // built with the configured URL.
        setFreshView();
        // Re-binds fragments the FragmentManager restored before the first selection. Otherwise
        // changeFragment would see null fields and add duplicates under the same tags.
        initFragmentsFromBundle(savedInstanceState);

        selectTabByIndex(0);
        checkUpgrade();
        initJpush();
        processConfigAction();

        // A third-party launch stored in preferences is consumed only once: it is removed before
        // it is processed. If its extra JSON fails to parse, the exception is logged,
        // thirdPartyExtra stays null and nothing is forwarded.
        ThirdParty thirdParty = (ThirdParty) PreferencesUtils.getBean(this, "third_party");
        if (thirdParty != null) {
            PreferencesUtils.remove(this, "third_party");
            String extra = thirdParty.getExtra();
            ThirdPartyExtra thirdPartyExtra = null;
            try {
                thirdPartyExtra = new Gson().fromJson(extra, ThirdPartyExtra.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (thirdPartyExtra != null) {
                ConfigFunction configFunction = new ConfigFunction();
                configFunction.setH5Url("");
                configFunction.setLinkPageCode(thirdPartyExtra.getLinkPageCode());
                configFunction.setParams(thirdPartyExtra.getParams());
                ConfigurableManager.getInstance().processConfigClickAction(MainActivity.this, configFunction, null);
            }
        }

        // Runs asynchronously. isUnionCommunity and phone are filled only when the response
        // arrives.
        getCommunityByIdRequest();

        BuildConfig.isBuildModule.booleanValue();
        showProtocolPrivacyDialog();
        // Queued rather than called directly, so the deep link is processed once the first tab and
        // the dialogs have been set up.
        handler.sendEmptyMessage(SCHEME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            jumpToOtherPage(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the classic home and fresh pages are refreshed on resume. Any other page code,
        // including the YGJ_5_ pages, falls through without a refresh.
        String currentPageCode = mCustomeTabLayout.getCurrentPageCode();
        if ("YGJ_2_YSH_SX".equals(currentPageCode)) {
            if (freshFragment != null) freshFragment.sendCarNumberRequest();
        } else if ("YGJ_2_YSH_FX".equals(currentPageCode)) {
            // 发现页无需刷新
        } else if ("YGJ_2_YSH_SY".equals(currentPageCode)) {
            if (homeFragment != null) homeFragment.onHomeResume();
        }

        // Called on every resume. After the guide has been shown once, the guide_view flag makes
        // this call return without doing anything.
        showGuideView();
    }

    private void showGuideView() {
        // The guide highlights the center tab, so it is offered only when the current layout has
        // one. With alwaysShow(true), the guide_view preference alone decides whether it appears,
        // and onShowed sets that preference as soon as the guide is displayed.
        if (mCustomeTabLayout.getBottomCenterTab() != null) {//新手引导
            boolean isFirstGuide = PreferencesUtils.getBoolean(this, "guide_view", false);
            if (!isFirstGuide) {
                BottomCenterTab bottomCenterTab = mCustomeTabLayout.getBottomCenterTab();
                NewbieGuide.with(this)
                        .setLabel("guide1")
                        .alwaysShow(true)
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                PreferencesUtils.putBoolean(MainActivity.this, "guide_view", true);
                            }

                            @Override
                            public void onRemoved(Controller controller) {

                            }
                        })
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(bottomCenterTab)
                                .setLayoutRes(R.layout.view_guide_simple))
                        .show();
            }
        }
    }

    private void jumpToOtherPage(Intent intent) {
        // Acts only when isFromScheme is true and paramsDeep is non-empty. All other intents are
        // ignored.
        boolean isFromScheme = intent.getBooleanExtra("isFromScheme", false);
        String paramsDeep = intent.getStringExtra("paramsDeep");
        if (isFromScheme && !TextUtils.isEmpty(paramsDeep)) {
            SchemeParam schemeParam = null;
            try {
                // Strips one pair of surrounding quotes, so "\"{...}\"" becomes "{...}" before
                // JSON parsing. A paramsDeep made of a single quote character makes substring(1,
                // 0) throw. The catch below absorbs that, leaving schemeParam null so nothing
                // happens.
                if (paramsDeep.startsWith("\"") && paramsDeep.endsWith("\"")) {
                    paramsDeep = paramsDeep.substring(1, paramsDeep.length() - 1);
                }
                schemeParam = GsonTools.changeGsonToBean(paramsDeep, SchemeParam.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (schemeParam != null) {
                // A cmd of 2 means no navigation. Every other cmd is forwarded as a ConfigFunction
                // built from the url, the bid (as link page code) and the params.
                if (schemeParam.getCmd() != 2) { //2-不跳转，其余都是跳转
                    ConfigFunction configFunction = new ConfigFunction();
                    configFunction.setH5Url(schemeParam.getUrl());
                    configFunction.setLinkPageCode(schemeParam.getBid());
                    configFunction.setParams(schemeParam.getParams());
                    ConfigurableManager.getInstance().processConfigClickAction(MainActivity.this, configFunction, null);
                }
            }
        }
    }

    /**
     * Builds 12 templates, each under a distinct page code. New objects on every call mean that
     * titles and images a previous config wrote into them are discarded.
     */
    private void initTabData() {
        TabBean freshBean = new TabBean("YGJ_2_YSH_SX",
                R.drawable.tab_fresh_btn, "生鲜");
        TabBean discoverBean = new TabBean("YGJ_2_YSH_FX",
                R.drawable.tab_found_btn, "发现");
        TabBean newDiscoverBean = new TabBean("YGJ_2_YSH_NEW_FX",
                R.drawable.tab_found_btn, "发现");
        TabBean propertyBean = new TabBean("YGJ_2_YSH_SY",
                R.drawable.tab_home_btn, "首页");
        TabBean homeingBean = new TabBean("YGJ_2_YSH_GJ",
                R.drawable.tab_housekeeper_btn, "管家");
        TabBean personalCenterBean = new TabBean("YGJ_2_YSH_ME",
                R.drawable.tab_more_btn, "我的");
        TabBean neigBean = new TabBean("YGJ_2_YSH_JL",
                R.drawable.tab_netghborhood_btn, "近邻");
        TabBean zgBean = new TabBean("YGJ_2_YSH_ZG",
                R.drawable.tab_zg_btn, "直购");

        TabBean xpBean = new TabBean("YGJ_2_YSH_SX_WEB",
                R.drawable.tab_fresh_btn, "生鲜");

        //5.0 版本
        TabBean otherIndexBean = new TabBean("YGJ_5_YSH_SY",
                R.drawable.tab_home_btn, "首页");
        TabBean otherPropertyBean = new TabBean("YGJ_5_YSH_GJ",
                R.drawable.tab_housekeeper_btn, "管家");
        TabBean otherPersonalCenterBean = new TabBean("YGJ_5_YSH_ME",
                R.drawable.tab_more_btn, "我的");
        tabMap.put(freshBean.getPageCode(), freshBean);
        tabMap.put(discoverBean.getPageCode(), discoverBean);
        tabMap.put(propertyBean.getPageCode(), propertyBean);
        tabMap.put(homeingBean.getPageCode(), homeingBean);
        tabMap.put(personalCenterBean.getPageCode(), personalCenterBean);
        tabMap.put(neigBean.getPageCode(), neigBean);
        tabMap.put(zgBean.getPageCode(), zgBean);
        tabMap.put(newDiscoverBean.getPageCode(), newDiscoverBean);
        tabMap.put(xpBean.getPageCode(), xpBean);
        tabMap.put(otherIndexBean.getPageCode(), otherIndexBean);
        tabMap.put(otherPropertyBean.getPageCode(), otherPropertyBean);
        tabMap.put(otherPersonalCenterBean.getPageCode(), otherPersonalCenterBean);
    }

    private void initFragmentsFromBundle(Bundle savedInstanceState) {
        // Runs only after recreation. On a first launch every fragment field stays null and
        // changeFragment creates fragments on demand.
        if (savedInstanceState != null) {
            houseKeeperConfigFragment = (HouseKeeperFragment) getSupportFragmentManager().findFragmentByTag(HOUSEKEEPER_FRAMGENT4_8_TAG);
            homeFragment = (HomeListFragment) getSupportFragmentManager().findFragmentByTag(HOME_FRAMGENT4_8_TAG);
            personalCenterNewFragment = (PersonalCenterNewFragment) getSupportFragmentManager().findFragmentByTag(MINE4_8_TAG);
            discoverListFragment = (DiscoverListFragment) getSupportFragmentManager().findFragmentByTag(DISCOVER_FRAMGENT_TAG);
            mDiscoerFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentByTag(DISCOVER_FRAMGENT_NEW_TAG);
            freshFragment = (FreshConfigFragment) getSupportFragmentManager().findFragmentByTag(FRESH_FRAMGENT_TAG);
            xpShopFragment = (XinPuShopFragment) getSupportFragmentManager().findFragmentByTag(XPH5_FRAMGENT_TAG);
            neighborhoodFragment = (NeighborhoodAllFragment) getSupportFragmentManager().findFragmentByTag(NEIGHBORHOOD_FRAMGENT_TAG);

            //5.0 版本
            housekeeperConfigFragment = (HousekeeperFragment) getSupportFragmentManager().findFragmentByTag(HOUSEKEEPER_FRAMGENT_TAG);
            mIndexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag(HOME_FRAMGENT_TAG);
            mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MINE_TAG);
        }
    }

    public void addTabs2Layout() {
        // With a config present, tabs follow the config page order. If confApp or its page list is
        // null, the method returns before clearAllTab, so the tabs already in the layout stay.
        ConfigAppResp resp = ConfigurableManager.getInstance().getConfigAppResp();
        if (resp != null) {
            ConfigAppResp.ConfigApp confApp = resp.getConfApp();
            if (confApp == null || confApp.getConfPages() == null) {
                return;
            }

            mCustomeTabLayout.clearAllTab();

            List<ConfigPage> confPages = confApp.getConfPages();
            // Each page gets its list index as its position, and pages whose code is not in tabMap
            // are skipped. For example, pages [SY, unknown, ME] create two tabs with positions 0
            // and 2.
            for (int i = 0; i < confPages.size(); i++) {
                ConfigPage configPage = confPages.get(i);
                TabBean tabBean = getTabBeanByConfigPage(configPage, i);
                if (tabBean != null) {
                    mCustomeTabLayout.createTabView(tabBean);
                }
            }
            // Tab views are only created one by one above. They are attached to the layout in a
            // single step here, after the loop.
            mCustomeTabLayout.addAllTabViews();
        } else {
            // Without any config, a fixed set of four tabs is used. The YGJ_5_ home, housekeeper
            // and mine codes are chosen when isUsedV5Config() is true, and the fresh tab is third
            // in both sets.
            mCustomeTabLayout.clearAllTab();
            if (ConfigurableManager.getInstance().isUsedV5Config()) {
                TabBean otherindexBean = new TabBean("YGJ_5_YSH_SY",
                        R.drawable.tab_home_btn, "首页");
                TabBean otherpropertyBean = new TabBean("YGJ_5_YSH_GJ",
                        R.drawable.tab_housekeeper_btn, "管家");
                TabBean otherfreshBean = new TabBean("YGJ_2_YSH_SX",
                        R.drawable.tab_fresh_btn, "生鲜");
                TabBean otherpersonalCenterBean = new TabBean("YGJ_5_YSH_ME",
                        R.drawable.tab_more_btn, "我的");

                mCustomeTabLayout.createTabView(otherindexBean);
                mCustomeTabLayout.createTabView(otherpropertyBean);
                mCustomeTabLayout.createTabView(otherfreshBean);
                mCustomeTabLayout.createTabView(otherpersonalCenterBean);
                mCustomeTabLayout.addAllTabViews();
            } else {
                TabBean propertyBean = new TabBean("YGJ_2_YSH_SY",
                        R.drawable.tab_home_btn, "首页");
                TabBean homeingBean = new TabBean("YGJ_2_YSH_GJ",
                        R.drawable.tab_housekeeper_btn, "管家");
                TabBean freshBean = new TabBean("YGJ_2_YSH_SX",
                        R.drawable.tab_fresh_btn, "生鲜");
                TabBean personalCenterBean = new TabBean("YGJ_2_YSH_ME",
                        R.drawable.tab_more_btn, "我的");

                mCustomeTabLayout.createTabView(propertyBean);
                mCustomeTabLayout.createTabView(homeingBean);
                mCustomeTabLayout.createTabView(freshBean);
                mCustomeTabLayout.createTabView(personalCenterBean);
                mCustomeTabLayout.addAllTabViews();
            }
        }
    }

    private void processConfigAction() {
        // Handles a ConfigFunction passed as a parcelable extra. It runs only from onCreate, so a
        // configFunction carried by a later intent is not processed.
        if (getIntent() == null) {
            return;
        }
        ConfigFunction configFunction = getIntent().getParcelableExtra("configFunction");
        if (configFunction == null) {
            return;
        }
        ConfigurableManager.getInstance().processConfigClickAction(MainActivity.this, configFunction, null);

        //上报热区点击
        AdResp.AdvertisementInfo advertisementInfo = configFunction.change2AdvertisementInfo();
        // The ad id and code come from change2AdvertisementInfo. Both consumers are empty, but
        // passing an error consumer keeps RxJava from routing a failed report to its global error
        // handler.
        mAdApiService.adClick(advertisementInfo.getAdId(), advertisementInfo.getCode(), "", "").subscribe(new Consumer<NoneBusiness>() {
            @Override
            public void accept(NoneBusiness noneBusiness) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void initJpush() {
        // Initialised with the application context, so the push SDK does not hold on to this
        // activity.
        JPushInterface.init(getApplicationContext());
        LogUtils.e(TAG, "getRegistrationID a");
        String registrationID = JPushInterface.getRegistrationID(this);
        LogUtils.e(TAG, "getRegistrationID  " + registrationID);
    }

    /**
     * Rebuilds templates, tabs, the click listener and the shop settings in the same order
     * onCreate uses. Existing fragments are kept, and the previously selected index is applied to
     * the new tab list. If the config reordered the tabs, that index can now point at a different
     * page.
     */
    private void refreshAllTabAndFragments() {
        if (tabMap != null) {
            tabMap.clear();
        }
        initTabData();
        addTabs2Layout();
        mCustomeTabLayout.setTabsOnclickListener(this);
        setFreshView();

        selectTabByIndex(mCustomeTabLayout.getmLastSelectedIndex());

        showGuideView();
    }

    private void clearAllData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mIndexFragment != null) {
            fragmentTransaction.remove(mIndexFragment);
            mIndexFragment = null;
        }
        if (housekeeperConfigFragment != null) {
            fragmentTransaction.remove(housekeeperConfigFragment);
            housekeeperConfigFragment = null;
        }
        if (neighborhoodFragment != null) {
            fragmentTransaction.remove(neighborhoodFragment);
            neighborhoodFragment = null;
        }
        if (freshFragment != null) {
            fragmentTransaction.remove(freshFragment);
            freshFragment = null;
        }
        if (xpShopFragment != null) {
            fragmentTransaction.remove(xpShopFragment);
            xpShopFragment = null;
        }
        if (discoverListFragment != null) {
            fragmentTransaction.remove(discoverListFragment);
            discoverListFragment = null;
        }
        if (mDiscoerFragment != null) {
            fragmentTransaction.remove(mDiscoerFragment);
            mDiscoerFragment = null;
        }
        if (mMineFragment != null) {
            fragmentTransaction.remove(mMineFragment);
            mMineFragment = null;
        }
    }

    private TabBean getTabBeanByConfigPage(ConfigPage configPage, int index) {
        // The TabBean returned is the shared instance stored in tabMap, not a copy. If a config
        // lists the same page code twice, both tabs share one bean, and its position ends up as
        // the later index.
        TabBean tabBean = tabMap.get(configPage.getPageCode());
        if (tabBean != null) {
            // Server values override the template only when they are non-empty. reserveParams2
            // sets both titles, params sets the default image and reserveParams1 sets the selected
            // image.
            if (!TextUtils.isEmpty(configPage.getReserveParams2())) {
                tabBean.setTitle(configPage.getReserveParams2());
                tabBean.setNetTitle(configPage.getReserveParams2());
            }
            if (!TextUtils.isEmpty(configPage.getParams())) {
                tabBean.setNetDefaultImg(configPage.getParams());
            }
            if (!TextUtils.isEmpty(configPage.getReserveParams1())) {
                tabBean.setNetSelectImg(configPage.getReserveParams1());
            }
            tabBean.setPosition(index);
            // A non-empty centerIcon1 adds a center button to this tab. Its click action comes
            // from chage2ConfigFunction of the same page.
            if (!TextUtils.isEmpty(configPage.getCenterIcon1())) {
                SecondTabBean secondTabBean = new SecondTabBean();
                secondTabBean.setParentPageCode(configPage.getPageCode());
                secondTabBean.setFunction(configPage.chage2ConfigFunction());
                secondTabBean.setDefaultIcon(configPage.getCenterIcon1());
                secondTabBean.setSelIcon(configPage.getCenterIcon2());
                secondTabBean.setCenterTitle(configPage.getCenterTitle());
                tabBean.setSecondTabBean(secondTabBean);
            }
        }
        return tabBean;
    }

    private void setFreshView() {
        ConfigAppResp resp = ConfigurableManager.getInstance().getConfigAppResp();
        if (resp != null) {
            ConfigAppResp.ConfigApp confApp = resp.getConfApp();
            if (confApp == null || confApp.getConfPages() == null) {
                return;
            }

            List<ConfigPage> confPages = confApp.getConfPages();
            // Scans pages in order and stops at the first one matching either branch. So with
            // pages [SX, SX_WEB], only the platform settings are read and xpH5Url is not set from
            // this config. Values written by an earlier config stay when a new config lacks them.
            for (ConfigPage configPage : confPages) {
                if ("YGJ_2_YSH_ZG".equals(configPage.getPageCode())
                        || "YGJ_2_YSH_SX".equals(configPage.getPageCode())
                        ) {
                    // platformType and the matched page code go into static fields on
                    // CommunityApplication, where other screens can read them.
                    Map<String, Object> map = configPage.params3Map();
                    Object platformType = map.get("platformType");
                    if (platformType != null) {
                        CommunityApplication.plaformType = platformType.toString();
                    }
                    CommunityApplication.configPageCode = configPage.getPageCode();
                    break;
                } else if ("YGJ_2_YSH_SX_WEB".equals(configPage.getPageCode())) {
                    Map<String, Object> map = configPage.params3Map();
                    if (map.get("h5Url") != null) {
                        xpH5Url = (String) map.get("h5Url");
                        LogUtils.d("xpH5Url", "xpH5Url:" + xpH5Url);
                    }
                    if (map.get("isPushNavigation") != null) {
                        // The value is parsed with Boolean.parseBoolean, so only "true" in any
                        // letter case enables native navigation.
                        isPushNavigation = Boolean.parseBoolean((String) map.get("isPushNavigation"));
                        LogUtils.d("xpH5Url", "isPushNavigation:" + isPushNavigation);
                    }
                    break;
                }
            }
        }
    }

    private void selectTabByIndex(int selectIndex) {
        // The page code comes from the layout's own index mapping, so the index must refer to the
        // current tab list.
        String pageCode = mCustomeTabLayout.getPageCodeByIndex(selectIndex);
        selectTabByPageCode(pageCode);
    }

    private void selectTabByPageCode(String pageCode) {
        // The tab highlight is updated first, then the matching fragment is shown.
        mCustomeTabLayout.selectTabByPageCode(pageCode);
        changeFragment(pageCode);
    }

    private void changeFragment(String pageCode) {
        // This transaction only adds and shows the chosen fragment. An unknown page code matches
        // no branch, leaving every fragment as it was and this transaction uncommitted.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if ("YGJ_2_YSH_SY".equals(pageCode)) {
            hideAllFragment();
            if (homeFragment == null) {
                homeFragment = new HomeListFragment();
                fragmentTransaction.add(R.id.frame_layout, homeFragment, HOME_FRAMGENT4_8_TAG);
            }
            // commitAllowingStateLoss lets a switch happen after onSaveInstanceState without an
            // IllegalStateException, at the cost of possibly losing that change if the activity is
            // then killed.
            fragmentTransaction.show(homeFragment).commitAllowingStateLoss();
        } else if ("YGJ_5_YSH_SY".equals(pageCode)) {
            hideAllFragment();
            if (mIndexFragment == null) {
                mIndexFragment = new IndexFragment();//首页
                fragmentTransaction.add(R.id.frame_layout, mIndexFragment, HOME_FRAMGENT_TAG);
            }
            fragmentTransaction.show(mIndexFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_SX".equals(pageCode)
                || "YGJ_2_YSH_ZG".equals(pageCode)) {
            hideAllFragment();
            if (freshFragment == null) {
                freshFragment = new FreshConfigFragment();
                fragmentTransaction.add(R.id.frame_layout, freshFragment, FRESH_FRAMGENT_TAG);
            } else {
                freshFragment.sendCarNumberRequest();
            }
            fragmentTransaction.show(freshFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_SX_WEB".equals(pageCode)) {
            hideAllFragment();
            if (xpShopFragment == null) {
                // The URL is captured only when the fragment is created. A later change of xpH5Url
                // through a config refresh does not reach an existing instance.
                xpShopFragment = XinPuShopFragment.newInstance(xpH5Url);
                fragmentTransaction.add(R.id.frame_layout, xpShopFragment, XPH5_FRAMGENT_TAG);
            }
            fragmentTransaction.show(xpShopFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_GJ".equals(pageCode)) {
            hideAllFragment();
            if (houseKeeperConfigFragment == null) {
                houseKeeperConfigFragment = new HouseKeeperFragment();
                fragmentTransaction.add(R.id.frame_layout, houseKeeperConfigFragment, HOUSEKEEPER_FRAMGENT4_8_TAG);
            }
            fragmentTransaction.show(houseKeeperConfigFragment).commitAllowingStateLoss();
        } else if ("YGJ_5_YSH_GJ".equals(pageCode)) { //5.0
            hideAllFragment();
            if (housekeeperConfigFragment == null) {
                housekeeperConfigFragment = new HousekeeperFragment();
                fragmentTransaction.add(R.id.frame_layout, housekeeperConfigFragment, HOUSEKEEPER_FRAMGENT_TAG);
            }
            fragmentTransaction.show(housekeeperConfigFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_ME".equals(pageCode)) {
            hideAllFragment();
            if (personalCenterNewFragment == null) {
                personalCenterNewFragment = new PersonalCenterNewFragment();
                fragmentTransaction.add(R.id.frame_layout, personalCenterNewFragment, MINE4_8_TAG);
            }
            fragmentTransaction.show(personalCenterNewFragment).commitAllowingStateLoss();
        } else if ("YGJ_5_YSH_ME".equals(pageCode)) { //5.0
            hideAllFragment();
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
                fragmentTransaction.add(R.id.frame_layout, mMineFragment, MINE_TAG);
            }
            fragmentTransaction.show(mMineFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_JL".equals(pageCode)) {
            hideAllFragment();
            if (neighborhoodFragment == null) {
                neighborhoodFragment = new NeighborhoodAllFragment();
                fragmentTransaction.add(R.id.frame_layout, neighborhoodFragment, NEIGHBORHOOD_FRAMGENT_TAG);
            }
            fragmentTransaction.show(neighborhoodFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_FX".equals(pageCode)) {
            hideAllFragment();
            if (discoverListFragment == null) {
                discoverListFragment = new DiscoverListFragment();
                fragmentTransaction.add(R.id.frame_layout, discoverListFragment, DISCOVER_FRAMGENT_TAG);
            }
            fragmentTransaction.show(discoverListFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_NEW_FX".equals(pageCode)) {
            hideAllFragment();
            if (mDiscoerFragment == null) {
                mDiscoerFragment = new DiscoverFragment();
                fragmentTransaction.add(R.id.frame_layout, mDiscoerFragment, DISCOVER_FRAMGENT_NEW_TAG);
            }
            fragmentTransaction.show(mDiscoerFragment).commitAllowingStateLoss();
        }
    }

    private void hideAllFragment() {
        // Each hide is committed in its own transaction, ahead of the show transaction in
        // changeFragment. Commits run in order, so the fragment that is about to be shown is
        // hidden first and then shown again.
        if (homeFragment != null)
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commitAllowingStateLoss();
        if (houseKeeperConfigFragment != null)
            getSupportFragmentManager().beginTransaction().hide(houseKeeperConfigFragment).commitAllowingStateLoss();
        if (personalCenterNewFragment != null)
            getSupportFragmentManager().beginTransaction().hide(personalCenterNewFragment).commitAllowingStateLoss();

        if (mIndexFragment != null)
            getSupportFragmentManager().beginTransaction().hide(mIndexFragment).commitAllowingStateLoss();
        if (housekeeperConfigFragment != null)
            getSupportFragmentManager().beginTransaction().hide(housekeeperConfigFragment).commitAllowingStateLoss();

        if (neighborhoodFragment != null)
            getSupportFragmentManager().beginTransaction().hide(neighborhoodFragment).commitAllowingStateLoss();

        if (freshFragment != null)
            getSupportFragmentManager().beginTransaction().hide(freshFragment).commitAllowingStateLoss();

        if (xpShopFragment != null)
            getSupportFragmentManager().beginTransaction().hide(xpShopFragment).commitAllowingStateLoss();
        if (discoverListFragment != null)
            getSupportFragmentManager().beginTransaction().hide(discoverListFragment).commitAllowingStateLoss();
        if (mDiscoerFragment != null)
            getSupportFragmentManager().beginTransaction().hide(mDiscoerFragment).commitAllowingStateLoss();
        if (mMineFragment != null)
            getSupportFragmentManager().beginTransaction().hide(mMineFragment).commitAllowingStateLoss();
    }

    private void showCancancelUpgradeDialog(String title, String content, final String url) {
        // Each call replaces mUpgradeDialog with a new dialog. An empty title falls back to a
        // string resource, and a null content is passed through StringUtils.toStringNull. Of the
        // two listeners, one only dismisses, while the other dismisses and then calls goUpgrade.
        mUpgradeDialog = ResultDialog.createGreenRightTitleMsgDialog(this,
                TextUtils.isEmpty(title) ? getResources().getString(R.string.diglog_single_button_hint) : title,
                StringUtils.toStringNull(content),
                getResources().getString(R.string.go_upgrade),
                getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUpgradeDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUpgradeDialog.dismiss();
                        goUpgrade(url);
                    }
                });
        mUpgradeDialog.setCancelable(true);
        mUpgradeDialog.setCanceledOnTouchOutside(true);
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    private void showForceUpgradeDialog(String title, String content, final String url) {
        // The single button calls goUpgrade without dismissing the dialog. Since the dialog cannot
        // be cancelled either, it is still on screen when the user comes back.
        mUpgradeDialog = ResultDialog.createTitleMsgDialogSingleButton(this,
                TextUtils.isEmpty(title) ? getResources().getString(R.string.diglog_single_button_hint) : title,
                StringUtils.toStringNull(content),
                getResources().getColor(R.color.text_black),
                getResources().getString(R.string.go_upgrade),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goUpgrade(url);
                    }
                });
        mUpgradeDialog.setCancelable(false);
        mUpgradeDialog.setCanceledOnTouchOutside(false);
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    public void goUpgrade(String url) {
        // Tries the app store page for this package first. If no activity handles that, it opens
        // url in a browser, and as a last step it loads url in WebViewActivity.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e1) {
                //浏览器也无法打开时，使用内置网页打开
                WebViewActivity.start(this, url, "应用升级");
            }
        }
    }

    private void checkUpgrade() {
        final String currentVersion = AndroidUtils.getVersionName(this);
        // Runs once from onCreate. Errors are swallowed by the empty consumer, so a failed check
        // shows nothing.
        mMainApiLoader.upgrade(currentVersion, getPackageName()).subscribe(new Consumer<UpgradeResp>() {
            @Override
            public void accept(UpgradeResp upgradeResp) throws Exception {
                if (upgradeResp != null) {
                    final UpgradeResp.Upgrade upgrade = upgradeResp.getInfos();
                    // A dialog is considered only when the current version name compares lower
                    // than the value returned by getPhone(). Notice types other than 1 to 4 show
                    // nothing.
                    if (upgrade != null && StringUtils.compareVersion(currentVersion, upgrade.getPhone()) < 0) {
                        switch (upgrade.getNoticetype()) {
                            case 1: //每个版本只提示一次，带取消按钮
                                // The key carries the current version, for example upgrade_tips1_
                                // followed by the version name. The flag is written before the
                                // dialog is shown, so each installed version prompts at most once,
                                // even if the dialog is never answered.
                                boolean isdh = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "upgrade_tips1_" + currentVersion);
                                LogUtils.d("upgrade", "1->hasShow:" + isdh);
                                if (!isdh) {
                                    CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "upgrade_tips1_" + currentVersion, true);
                                    showCancancelUpgradeDialog(upgrade.getTitle(),
                                            upgrade.getContent(), upgrade.getLocation());
                                }
                                break;
                            case 2: //每日提醒一次
                                // Stores the time of the last prompt and shows again only when
                                // DateUtils.isToday says that time is not today. This limits the
                                // prompt to once per calendar day.
                                long lastShowTime = CacheManager.getInstance().getLong(Cacheable.CACHETYPE.SHARE_PREFS, "upgrade_tips2");
                                LogUtils.d("upgrade", "2->lastShowTime:" + lastShowTime);
                                boolean isToday = DateUtils.isToday(new Date(lastShowTime));
                                LogUtils.d("upgrade", "2->isToday:" + isToday);
                                if (!isToday) {
                                    CacheManager.getInstance().putLong(Cacheable.CACHETYPE.SHARE_PREFS, "upgrade_tips2", System.currentTimeMillis());
                                    showCancancelUpgradeDialog(upgrade.getTitle(),
                                            upgrade.getContent(), upgrade.getLocation());
                                }
                                break;
                            case 3: //每次都提醒，带取消按钮
                                showCancancelUpgradeDialog(upgrade.getTitle(),
                                        upgrade.getContent(), upgrade.getLocation());
                                break;
                            case 4: //强制升级 不带关闭按钮
                                showForceUpgradeDialog(upgrade.getTitle(),
                                        upgrade.getContent(), upgrade.getLocation());
                                break;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onTabClick(int position, String pageCode) {
        // When native navigation is on, the web shop tab opens XinPuShopActivity and returns. The
        // tab selection and the visible fragment stay unchanged.
        if ("YGJ_2_YSH_SX_WEB".equals(pageCode) && isPushNavigation) { //原生跳转
            XinPuShopActivity.start(this, xpH5Url, true);
            return;
        }
        selectTabByIndex(position);
    }

    @Override
    public void onCenterTabClick(ConfigFunction configFunction) {
        if (configFunction == null) {
            return;
        }
        // Only the T23000 function in a union community is handled here: it calls the stored phone
        // number, or shows a toast when there is none. Every other function goes to
        // processConfigClickAction.
        if (configFunction.getLinkPageCode().equals("T23000") && isUnionCommunity == 1) {//物业管家电话
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(this, "尊敬的雅管家用户您好，您当前选择的小区并没有配置电话，烦请通知该小区物业人员向雅管家申请添加，谢谢！");
            } else {
                PhoneUtils.call(this, phone);
            }
            return;
        }
        ConfigurableManager.getInstance().processConfigClickAction(MainActivity.this, configFunction, null);
    }

    /**
     * 获取小区信息接口
     */
    private void getCommunityByIdRequest() {
        // Success writes isUnionCommunity to the field, to PreferencesUtils and to the
        // CacheManager shared prefs under the same key, then stores the phone. On failure both
        // fields keep their defaults.
        mMainApiLoader.getCommunityDetail().subscribe(new Consumer<CommunityDetailResp>() {
            @Override
            public void accept(CommunityDetailResp communityDetailResp) throws Exception {
                isUnionCommunity = communityDetailResp.getIsUnionCommunity();
                PreferencesUtils.putInt(MainActivity.this, "isUnionCommunity", isUnionCommunity);
                CacheManager.getInstance().putInt(Cacheable.CACHETYPE.SHARE_PREFS, "isUnionCommunity", isUnionCommunity);
                phone = communityDetailResp.getPhone();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onForegroundStatus() {
        // Runs from onCreate, from AppStatusManager when the app comes to the foreground, and
        // after a login event. Each call sends an activeUser report whose result is ignored.
        if (mMainApiLoader != null) {
            mMainApiLoader.activeUser().subscribe(new Consumer<NoneBusiness>() {
                @Override
                public void accept(NoneBusiness noneBusiness) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    @Override
    public void onBackgroundStatus() {

    }

    @Override
    public void setTranslucentStatus() {

    }

    /**
     * Runs on the main thread, so tab switches and dialogs are safe to trigger from here. Messages
     * whose index matches no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {
        if ("from_account_login_success_to_all".equals(eventMessage.getIndex())) {
            onForegroundStatus();
        } else if ("from_account_login_out_to_all".equals(eventMessage.getIndex())) {
            if (!isFinishing()) {
                // A logout closes this screen. The isFinishing check avoids a second finish call
                // when one is already under way.
                finish();
            }
        } else if ("from_configurable_to_switch_tab".equals(eventMessage.getIndex())) {
            // The event data is turned into a function code with toString and mapped to a tab page
            // code below.
            configurableSwitchTab(eventMessage.getData().toString());
        } else if ("from_configurable_change_to_all".equals(eventMessage.getIndex())) {
            refreshAllTabAndFragments();
        } else if ("from_configurable_to_switch_function".equals(eventMessage.getIndex())) {
            ToastUtils.showShortToast(this, "该功能正在开发中！");
        }
    }

    /**
     * changeFragment shows the target fragment even if the current layout has no tab with that
     * page code. Codes not listed here are ignored.
     */
    private void configurableSwitchTab(String configurableSwitchFunction) {
        if ("I10000".equals(configurableSwitchFunction)) {//首页
            selectTabByPageCode("YGJ_2_YSH_SY");
        } else if ("I10001".equals(configurableSwitchFunction)) {//首页5.0版本
            selectTabByPageCode("YGJ_5_YSH_SY");
        } else if ("H20000".equals(configurableSwitchFunction)) {//管家
            selectTabByPageCode("YGJ_2_YSH_GJ");
        } else if ("H20001".equals(configurableSwitchFunction)) {//管家5.0版本
            selectTabByPageCode("YGJ_5_YSH_GJ");
        } else if ("N30000".equals(configurableSwitchFunction)) {//近邻
            selectTabByPageCode("YGJ_2_YSH_JL");
        } else if ("F90000".equals(configurableSwitchFunction)) {//商城
            // Mirrors onTabClick: with native navigation on, the shop opens as an activity instead
            // of a tab.
            if (isPushNavigation) {
                XinPuShopActivity.start(this, xpH5Url, true);
            } else {
                selectTabByPageCode("YGJ_2_YSH_SX_WEB");
            }
        } else if ("Z70000".equals(configurableSwitchFunction)) {//直购
            selectTabByPageCode("YGJ_2_YSH_ZG");
        } else if ("M50000".equals(configurableSwitchFunction)) {//个人资料
            selectTabByPageCode("YGJ_2_YSH_ME");
        } else if ("M50001".equals(configurableSwitchFunction)) {//个人资料5.0版本
            selectTabByPageCode("YGJ_5_YSH_ME");
        } else if ("D60000".equals(configurableSwitchFunction)) {//发现
            selectTabByPageCode("YGJ_2_YSH_FX");
        }
    }

    @Override
    public void onThemeChange(boolean isNight) {
        if (isNight) {
            // Only the fragment container's background follows the theme. The tab bar is left as
            // it is.
            mBinding.frameLayout.setBackgroundResource(R.color.night_bg_color);
        } else {
            mBinding.frameLayout.setBackgroundResource(R.color.bg_color);
        }
    }

    private void showProtocolPrivacyDialog() {
        // The dialog keeps appearing on each launch until its listener stores protocolPrivacy as
        // true. Closing it any other way leaves the flag unset.
        boolean isKnow = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "protocolPrivacy", false);
        if (isKnow) return;
        if (mProtocolPrivacyDialog == null) {
            mProtocolPrivacyDialog = ResultDialog.createProtocolPrivacyDialog(this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "protocolPrivacy", true);
                        }
                    });
        }
        if (!mProtocolPrivacyDialog.isShowing()) {
            mProtocolPrivacyDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // From any tab other than the first, back returns to index 0 instead of leaving the app.
        if (mCustomeTabLayout.getmLastSelectedIndex() != 0) {
            selectTabByIndex(0);
        } else {
            long secondtime = System.currentTimeMillis();
            // A second press within 2000 ms exits. For example, a press at t=10000 with firstTime
            // 0 gives a gap of 10000, so the toast shows and firstTime becomes 10000. A press at
            // 11500 gives a gap of 1500 and exits, while one at 12500 gives 2500 and only shows
            // the toast again. A gap of exactly 2000 also exits.
            if (secondtime - firstTime > BACKTIME) {//如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.showShortToast(this, AppVariantUtils.getFitStringFromRes(R.string.exit_tips, R.string.ysh_exit_tips));
                firstTime = secondtime;//更新firstTime
            } else {// 两次按键小于2秒时，退出应用
                firstTime = 0;//重置时间
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so the singletons and the event bus stop
        // holding and calling this activity once it is gone.
        AppStatusManager.getInstance().removeListener(this);
        ThemeManager.getInstance().removeListener(this);
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

}
