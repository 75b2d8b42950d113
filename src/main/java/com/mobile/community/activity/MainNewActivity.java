/*
 * Runs the main tabbed screen. It builds the bottom tab bar from the app's page configuration and
 * shows one fragment per tab in a shared container, hiding all the others. It sends deep-link
 * parameters, stored third-party data and intent extras to ConfigActionUtil. On creation it also
 * asks the server for an upgrade notice and for the current community's details; the community
 * reply later decides what the centre tab button does. The fragment fields are shared state:
 * changeFragment creates each one lazily, hideAllFragment and clearAllData walk all of them, and
 * initFragmentsFromBundle re-links them by tag after the system recreates the activity. EventBus
 * string messages switch tabs, rebuild the tabs or tear everything down.
 */
package com.mobile.community.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.bean.GetCommunityById;
import com.mobile.community.bean.SchemeParam;
import com.mobile.community.bean.SecondTabBean;
import com.mobile.community.bean.TabBean;
import com.mobile.community.bean.ThirdParty;
import com.mobile.community.bean.ThirdPartyExtra;
import com.mobile.community.bean.Upgrade;
import com.mobile.community.bean.ad.AdStatisticsReq;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.ad.BaseAdStatisticsRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.DiscoverFragment;
import com.mobile.community.fragment.FreshConfigFragment;
import com.mobile.community.fragment.PersonalCenterNewFragment;
import com.mobile.community.fragment.firstui.DiscoverListFragment;
import com.mobile.community.fragment.firstui.HomeListFragment;
import com.mobile.community.fragment.firstui.HouseKeeperFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodAllFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CustomeTabLayout;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.zxinsight.MLink;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版UI的首页
 */
public class MainNewActivity extends BaseFragmentActivity implements
        YJLGsonRequest.ResponseCallbackListener , CustomeTabLayout.onTabClickListener {

    /**
     * Fragment manager tags. changeFragment adds each fragment under its tag, and
     * initFragmentsFromBundle finds it again by the same tag after recreation, so the two places
     * must use matching tags.
     */
    private static final String HOME_FRAMGENT_TAG = "home_tag";
    private static final String NEIGHBORHOOD_FRAMGENT_TAG = "neighborhood_tag";
    private static final String FRESH_FRAMGENT_TAG = "fresh_tag";
    private static final String DISCOVER_FRAMGENT_TAG = "discover_tag";
    private static final String DISCOVER_FRAMGENT_NEW_TAG = "discover_new_tag";
    private static final String HOUSEKEEPER_FRAMGENT_TAG = "housekeeper_tag";
    private static final String MINE_TAG = "mine_tag";
    /**
     * Tab bar view; it holds the selected index and current page code that onResume,
     * refreshAllFragment, refreshAllTabAndFragments and onBackPressed read.
     */
    private CustomeTabLayout mCustomeTabLayout;


    /**
     * One cached fragment per kind of tab, created lazily by changeFragment and set back to null
     * when removed; a single fresh fragment serves both the YGJ_2_YSH_SX and YGJ_2_YSH_ZG page
     * codes.
     */
    private HomeListFragment homeFragment = null;
    private NeighborhoodAllFragment neighborhoodFragment;
    private HouseKeeperFragment houseKeeperConfigFragment = null;
    private FreshConfigFragment freshFragment = null;
    private DiscoverListFragment discoverListFragment = null;
    DiscoverFragment mDiscoerFragment = null;
    private PersonalCenterNewFragment personalCenterNewFragment = null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no exit is
     * pending.
     */
    private long firstTime = 0;
    /**
     * 是否在前台运行
     */
    public static boolean isForeground = false;

    /**
     * Page code to TabBean lookup filled by initTabData; getTabBeanByConfigPage edits the stored
     * bean objects in place, so values set by one configuration stay on the bean for later
     * rebuilds.
     */
    private HashMap<String, TabBean> tabMap = new HashMap<String, TabBean>();

    /**
     * Longest gap in milliseconds between two back presses on the first tab that still exits.
     */
    private static final int BACKTIME = 2000;
    /**
     * Message code posted from onCreate so deep-link handling runs one second after launch.
     */
    private static final int SCHEME = 0;
    /**
     * dispatchMessage is overridden directly, so handleMessage is never reached; the activity's
     * intent is read when the message arrives, not when it was posted.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == SCHEME) {
                jumpToOtherPage(getIntent());
            }
        }

    };
    /**
     * Most recent upgrade dialog; the button listeners dismiss through this field.
     */
    private Dialog mUpgradeDialog = null;
    /**
     * Stays -1 until getCommunityByIdRequest succeeds; onCenterTabClick only treats the value 1
     * specially.
     */
    private int isUnionCommunity = -1;
    /**
     * Community phone number from the same response; null until it arrives.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        //注册事件总线
        EventBus.getDefault().register(this);
        // Order matters: tab beans must exist before addTabs2Layout looks them up, and the layout
        // must be found before tabs are added and the listener is set. Fragments are restored from
        // the bundle before selectTabByIndex(0), so that selection reuses restored fragments
        // instead of adding second copies under the same tags.
        initTabData();
        initViews();
        addTabs2Layout();
        setFreshView();
        initEvents();
        initFragmentsFromBundle(savedInstanceState);
        selectTabByIndex(0);
        checkUpgrade();
        //初始化极光推送
        initJpush();
        // Opens any ConfigFunction passed in the launching intent's extras and reports it for ad
        // statistics.
        processConfigAction();

        // Third-party launch data left in preferences is removed as soon as it is read, so it is
        // acted on only once. Its extra JSON becomes a ConfigFunction with an empty H5 URL; if
        // parsing fails, extra stays null and nothing opens. Without such data, deferred MLink
        // routing runs instead, and the scheme check is scheduled.
        ThirdParty thirdParty = (ThirdParty) PreferencesUtils.getBean(this, "third_party");
        if (thirdParty != null) {
            PreferencesUtils.remove(this, "third_party");
            String extraJson = thirdParty.getExtra();
            ThirdPartyExtra extra = null;
            try {
                extra = new Gson().fromJson(extraJson, ThirdPartyExtra.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (extra != null) {
                ConfigFunction configFunction = new ConfigFunction();
                configFunction.setH5Url("");
                configFunction.setLinkPageCode(extra.getLinkPageCode());
                configFunction.setParams(extra.getParams());
                ConfigActionUtil.processConfigClickAction(configFunction,
                        MainNewActivity.this);
            }
        } else {
            // 获取MLink广告
            MLink.getInstance(this).deferredRouter();
            // 1 * 1000 = 1000 ms; the SCHEME message then passes the activity intent to
            // jumpToOtherPage.
            handler.sendEmptyMessageDelayed(SCHEME, 1 * 1000);
        }

        // Runs on every creation; its reply fills isUnionCommunity and phone for onCenterTabClick.
        getCommunityByIdRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity is relaunched, the new intent is passed straight on, because
        // getIntent still returns the original one unless setIntent is called.
        super.onNewIntent(intent);

        if (intent != null) {
            jumpToOtherPage(intent);
        }
    }

    /**
     * Acts only when isFromScheme is true and paramsDeep is non-empty. A value wrapped in quotes
     * loses one character at each end, so a 12-character quoted string is parsed as its inner 10
     * characters. Any parse error is printed and leaves schemeParam null, so nothing opens.
     * Command 2 is ignored; every other command builds a ConfigFunction from url, bid and params
     * and opens it through the dialog variant.
     */
    private void jumpToOtherPage(Intent intent) {
        boolean isFromScheme = intent
                .getBooleanExtra("isFromScheme",
                        false);
        String jsonParam = intent.getStringExtra("paramsDeep");

        if (isFromScheme && !TextUtils.isEmpty(jsonParam)) {
            SchemeParam schemeParam = null;
            try {
                // A one-character value made of a single quote mark both starts and ends with a
                // quote; substring(1, 0) then throws, the catch below takes it, and nothing opens.
                if (jsonParam.startsWith("\"") && jsonParam.endsWith("\"")) {
                    // 去掉首尾的引号
                    jsonParam = jsonParam.substring(1,
                            jsonParam.length() - 1);
                }
                schemeParam = GsonTools.changeGsonToBean(jsonParam, SchemeParam.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (schemeParam != null) {
                if (schemeParam.getCmd() != 2) {
                    // 跳转到App的某一页面或者H5页面
                    ConfigFunction configFunction = new ConfigFunction();
                    configFunction.setH5Url(schemeParam.getUrl());
                    configFunction.setLinkPageCode(schemeParam.getBid());
                    configFunction.setParams(schemeParam.getParams());

                    ConfigActionUtil.processConfigClickActionWithDialog(configFunction, MainNewActivity.this);
                }
            }
        }
    }

    /**
     * Creates eight beans, each keyed by its own page code; the two discover beans share an icon
     * and title but stay separate entries. A bean only becomes a visible tab if the configuration
     * lists its page code.
     */
    private void initTabData() {

        TabBean freshBean = new TabBean("YGJ_2_YSH_SX", R.drawable.tab_fresh_btn, "生鲜");
        TabBean discoverBean = new TabBean("YGJ_2_YSH_FX", R.drawable.tab_found_btn, "发现");
        TabBean discoverNewBean = new TabBean("YGJ_2_YSH_NEW_FX", R.drawable.tab_found_btn, "发现");
        TabBean homeBean = new TabBean("YGJ_2_YSH_SY", R.drawable.tab_home_btn, "首页");
        TabBean houseKeeperBean = new TabBean("YGJ_2_YSH_GJ", R.drawable.tab_housekeeper_btn, "管家");
        TabBean meBean = new TabBean("YGJ_2_YSH_ME", R.drawable.tab_more_btn, "我的");
        TabBean neighborhoodBean = new TabBean("YGJ_2_YSH_JL", R.drawable.tab_netghborhood_btn, "近邻");
        TabBean zgBean = new TabBean("YGJ_2_YSH_ZG", R.drawable.tab_zg_btn, "直购");

        tabMap.put(freshBean.getPageCode(), freshBean);
        tabMap.put(discoverBean.getPageCode(), discoverBean);
        tabMap.put(homeBean.getPageCode(), homeBean);
        tabMap.put(houseKeeperBean.getPageCode(), houseKeeperBean);
        tabMap.put(meBean.getPageCode(), meBean);
        tabMap.put(neighborhoodBean.getPageCode(), neighborhoodBean);
        tabMap.put(zgBean.getPageCode(), zgBean);
        tabMap.put(discoverNewBean.getPageCode(), discoverNewBean);
    }

    // 从Bundle中获取现有的Fragment
    private void initFragmentsFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            discoverListFragment = (DiscoverListFragment) getSupportFragmentManager().findFragmentByTag(DISCOVER_FRAMGENT_TAG);
            mDiscoerFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentByTag(DISCOVER_FRAMGENT_NEW_TAG);
            freshFragment = (FreshConfigFragment) getSupportFragmentManager().findFragmentByTag(FRESH_FRAMGENT_TAG);
            neighborhoodFragment = (NeighborhoodAllFragment) getSupportFragmentManager().findFragmentByTag(NEIGHBORHOOD_FRAMGENT_TAG);
            houseKeeperConfigFragment = (HouseKeeperFragment) getSupportFragmentManager().findFragmentByTag(HOUSEKEEPER_FRAMGENT_TAG);
            homeFragment = (HomeListFragment) getSupportFragmentManager().findFragmentByTag(HOME_FRAMGENT_TAG);
            personalCenterNewFragment = (PersonalCenterNewFragment) getSupportFragmentManager().findFragmentByTag(MINE_TAG);
        }
    }

    private void initViews() {
        mCustomeTabLayout = (CustomeTabLayout) findViewById(R.id.main_tab_group);
    }

    /**
     * Rebuilds the tab bar from the downloaded configuration. If the configuration or its page
     * list is missing, the existing tabs are left untouched. Pages with no matching bean are
     * skipped, but the position passed is the index in the config list. For example, pages [SY,
     * unknown code, ME] give ME position 2, not 1.
     */
    public void addTabs2Layout() {
        ConfigApp configApp = CommunityApplication.getConfigApp();
        if (configApp != null && configApp.getConfPages() != null) {
            mCustomeTabLayout.clearAllTab();
            List<ConfigPage> configPages = configApp.getConfPages();
            TabBean currentBean = null;
            for (int i = 0; i < configPages.size(); i++) {
                currentBean = getTabBeanByConfigPage(configPages.get(i), i);
                if (currentBean != null) {
                    mCustomeTabLayout.createTabView(currentBean);
                }
            }
            // Views are created one by one above and only attached together here, after the loop.
            mCustomeTabLayout.addAllTabViews();
        }
    }

    private void initEvents() {
        // Called again after each rebuild so the newly created tab views get this activity as
        // their listener.
        mCustomeTabLayout.setTabsOnclickListener(this);
    }

    /**
     * Returns quietly when there is no intent or no serializable "configFunction" extra.
     */
    private void processConfigAction() {
        if(getIntent() == null)
            return;
        ConfigFunction configFunction = (ConfigFunction) getIntent().getSerializableExtra("configFunction");
        if (configFunction == null)
            return;
        ConfigActionUtil.processConfigClickAction(configFunction, this);
        sendAdStatisticsReqest(configFunction.change2AdvertisementInfo());
    }

    /**
     * The response goes to this activity's listener methods, which are all empty, so the result of
     * the statistics call is ignored.
     */
    private void sendAdStatisticsReqest(AdvertisementInfo advertisementInfo){
        // 广告统计接口调用
        AdStatisticsReq adStatisticsReq = new AdStatisticsReq();
        adStatisticsReq.setAdId(advertisementInfo.getAdId());
        adStatisticsReq.setCode(advertisementInfo.getCode());
        YJLGsonRequest adRequest = new YJLGsonRequest<>(
                adStatisticsReq.getMethodFromChild(), adStatisticsReq, BaseAdStatisticsRes.class, this);
        adRequest.setParserKey("");
        adRequest.sendRequest();
    }

    /**
     * 初始化极光推送消息
     */
    private void initJpush() {
        // Uses the application context so the push SDK does not hold this activity; the
        // registration ID is only logged.
        JPushInterface.init(getApplicationContext());
        LogUtils.e("getRegistrationID a");
        LogUtils.e("getRegistrationID  " + JPushInterface.getRegistrationID(MainNewActivity.this));
    }


    /**
     * 事件总线消息
     * @param events
     */
    public void onEventMainThread(String events){
        // EventBus calls this on the main thread because of the method name, so fragment
        // transactions are allowed here. Tab codes map to page codes: I10000 to SY, H20000 to GJ,
        // N30000 to JL, F40000 to SX, Z70000 to ZG, M50000 to ME and D60000 to FX.
        // "changeCommunity" removes every fragment before finishing, and the refresh message
        // rebuilds the tabs.
        if ("finishAll".equals(events)) {
            this.finish();
        } else if("I10000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_SY");
        } else if("H20000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_GJ");
        } else if("N30000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_JL");
        } else if("F40000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_SX");
        } else if("Z70000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_ZG");
        } else if("M50000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_ME");
        } else if("D60000".equals(events)) {
            selectTabByPageCode("YGJ_2_YSH_FX");
        } else if ("changeCommunity".equals(events)){
            clearAllData();
            finish();
        } else if (HomeListFragment.REFRESH_CONFIG_DATA_MSG.equals(events)) {
            refreshAllTabAndFragments();
        }
    }

    /**
     * Reselects the previously selected index. Because the tabs were just rebuilt from the new
     * configuration, that index may now point at a different page code and so a different
     * fragment.
     */
    private void refreshAllTabAndFragments() {
        addTabs2Layout();
        setFreshView();
        initEvents();
        // The tab bar's stored index is read after the rebuild, so selection follows position, not
        // page code.
        selectTabByIndex(mCustomeTabLayout.getmLastSelectedIndex());
    }

    /**
     * 重新刷新所有fragment
     */
    public void refreshAllFragment() {
        // The fragment on screen is never refilled here; only hidden fragments reload their
        // configuration with fillConfingDatas(false).
        if (homeFragment != null && !"YGJ_2_YSH_SY".equals(mCustomeTabLayout.getCurrentPageCode())) {
            homeFragment.fillConfingDatas(false);
        }

        if (houseKeeperConfigFragment != null && !"YGJ_2_YSH_GJ".equals(mCustomeTabLayout.getCurrentPageCode())) {
            houseKeeperConfigFragment.fillConfingDatas(false);
        }

        // 近邻不是当前页时直接移除
        if (neighborhoodFragment != null && !"YGJ_2_YSH_JL".equals(mCustomeTabLayout.getCurrentPageCode())) {
            getSupportFragmentManager().beginTransaction().remove(neighborhoodFragment).commit();
            neighborhoodFragment = null;
        }

        // The fresh fragment always gets the current platform type and page code, even when
        // visible, but reloads data only when neither SX nor ZG is showing, since both tabs share
        // it.
        if (freshFragment != null) {
            freshFragment.setArguements(CommunityApplication.plaformType, CommunityApplication.configPageCode);
            if (!("YGJ_2_YSH_SX".equals(mCustomeTabLayout.getCurrentPageCode())
                    || "YGJ_2_YSH_ZG".equals(mCustomeTabLayout.getCurrentPageCode()))) {
                freshFragment.fillConfingDatas(false);
            }
        }

        if (discoverListFragment != null && !"YGJ_2_YSH_FX".equals(mCustomeTabLayout.getCurrentPageCode())) {
            discoverListFragment.fillConfingDatas(false);
        }

    }

    /**
     * 切换小区成功之后，清空所有Fragment
     */
    private void clearAllData() {
        // All removals go into one transaction. commitAllowingStateLoss lets it run even after the
        // activity state has been saved, and the nulled fields make changeFragment build fresh
        // fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null) {
            transaction.remove(homeFragment);
            homeFragment = null;
        }
        if (houseKeeperConfigFragment != null) {
            transaction.remove(houseKeeperConfigFragment);
            houseKeeperConfigFragment = null;
        }
        if (neighborhoodFragment != null) {
            transaction.remove(neighborhoodFragment);
            neighborhoodFragment = null;
        }
        if (freshFragment != null) {
            transaction.remove(freshFragment);
            freshFragment = null;
        }
         if (discoverListFragment != null) {
            transaction.remove(discoverListFragment);
            discoverListFragment = null;
        }
        if (mDiscoerFragment != null) {
            transaction.remove(mDiscoerFragment);
            mDiscoerFragment = null;
        }

        if (personalCenterNewFragment != null) {
            transaction.remove(personalCenterNewFragment);
            personalCenterNewFragment = null;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null for a page code missing from tabMap, and addTabs2Layout then skips it.
     * Non-empty config values override the title (reserveParams2 sets both title and network
     * title), the default image (params) and the selected image (reserveParams1). Empty values
     * keep whatever the shared bean already held. The position is always updated.
     */
    private TabBean getTabBeanByConfigPage(ConfigPage configPage, int position){
        TabBean currTabBean = tabMap.get(configPage.getPageCode());
        if (currTabBean != null) {
            // 修改下显示信息
            if (!TextUtils.isEmpty(configPage.getReserveParams2())) {
                currTabBean.setTitle(configPage.getReserveParams2());
                currTabBean.setNetTitle(configPage.getReserveParams2());
            }

            if (!TextUtils.isEmpty(configPage.getParams())) {
                currTabBean.setNetDefaultImg(configPage.getParams());
            }

            if (!TextUtils.isEmpty(configPage.getReserveParams1())) {
                currTabBean.setNetSelectImg(configPage.getReserveParams1());
            }

            currTabBean.setPosition(position);

            // 配置了中间图标时添加中间页签
            if (!TextUtils.isEmpty(configPage.getCenterIcon1())) {
                SecondTabBean secondTabBean = new SecondTabBean();
                secondTabBean.setParentPageCode(configPage.getPageCode());
                secondTabBean.setFunction(configPage.chage2ConfigFunction());
                secondTabBean.setDefaultIcon(configPage.getCenterIcon1());
                secondTabBean.setSelIcon(configPage.getCenterIcon2());
                secondTabBean.setCenterTitle(configPage.getCenterTitle());
                currTabBean.setSecondTabBean(secondTabBean);
            }
        }

        return currTabBean;
    }

    /**
     * 初始化生鲜的类型
     */
    private void setFreshView() {
        // Takes the first page, in config order, whose code is ZG or SX, and stops there, so a
        // later matching page is never read. platformType is copied into the global only when the
        // page's params3 map has that key; configPageCode is always set. With no matching page,
        // both globals keep their old values.
        ConfigApp configApp = CommunityApplication.getConfigApp();
        if (configApp != null && configApp.getConfPages() != null) {
            List<ConfigPage> configPages = configApp.getConfPages();
            for (ConfigPage page : configPages) {
                if ("YGJ_2_YSH_ZG".equals(page.getPageCode())
                        || "YGJ_2_YSH_SX".equals(page.getPageCode())) {
                    Object object = page.params3Map().get("platformType");
                    if (object != null) {
                        CommunityApplication.plaformType = object.toString();
                    }
                    CommunityApplication.configPageCode = page.getPageCode();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so other code that reads isForeground sees the screen as gone.
        isForeground = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true while the resume runs.
        isForeground = true;
        super.onResume();
        // Refreshes only the visible tab. The fresh fragment reloads its cart count only under SX,
        // not ZG, and home runs onHomeResume.
        String currentPageCode = mCustomeTabLayout.getCurrentPageCode();

        if ("YGJ_2_YSH_SX".equals(currentPageCode)) {
            if (freshFragment != null) {
                freshFragment.sendCarNumberRequest();
            }
        } else if ("YGJ_2_YSH_FX".equals(currentPageCode)) {
            if (discoverListFragment != null) {
            }
        } else if ("YGJ_2_YSH_SY".equals(currentPageCode)) {
            if (homeFragment != null) {
                homeFragment.onHomeResume();
            }
        } else if ("YGJ_2_YSH_ME".equals(currentPageCode)) {
        }
    }

    /**
     * 按下标选中页签并切换到对应的Fragment
     *
     * @param index
     */
    private void selectTabByIndex(int index) {
        // Index to page code goes through the tab bar, so the index must match the order the tabs
        // were built in.
        String pageCode = mCustomeTabLayout.getPageCodeByIndex(index);
        selectTabByPageCode(pageCode);
    }

    private void selectTabByPageCode(String pageCode) {
        // Highlights the tab first, then swaps the fragment.
        mCustomeTabLayout.selectTabByPageCode(pageCode);
        changeFragment(pageCode);
    }

    /**
     * hideAllFragment commits its own separate transactions before this one adds or shows. Each
     * branch adds a fragment if its field is null, otherwise it reuses it; only home and fresh get
     * a refresh call on reuse. An unrecognised page code commits nothing and hides nothing, so the
     * current fragment stays visible.
     */
    private void changeFragment(String pageCode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if ("YGJ_2_YSH_SY".equals(pageCode)) {
            hideAllFragment();
            if (homeFragment == null) {
                homeFragment = new HomeListFragment();
                transaction.add(R.id.main_tab_content, homeFragment, HOME_FRAMGENT_TAG);
            } else {
                homeFragment.onHomeResume();
            }
            transaction.show(homeFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_SX".equals(pageCode) || "YGJ_2_YSH_ZG".equals(pageCode)) {
            hideAllFragment();
            if (freshFragment == null) {
                freshFragment = new FreshConfigFragment();
                transaction.add(R.id.main_tab_content, freshFragment, FRESH_FRAMGENT_TAG);
            } else {
                freshFragment.sendCarNumberRequest();
            }
            transaction.show(freshFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_GJ".equals(pageCode)) {
            hideAllFragment();
            if (houseKeeperConfigFragment == null) {
                houseKeeperConfigFragment = new HouseKeeperFragment();
                transaction.add(R.id.main_tab_content, houseKeeperConfigFragment, HOUSEKEEPER_FRAMGENT_TAG);
            }
            transaction.show(houseKeeperConfigFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_ME".equals(pageCode)) {

            hideAllFragment();
            if (personalCenterNewFragment == null) {
                personalCenterNewFragment = new PersonalCenterNewFragment();
                transaction.add(R.id.main_tab_content, personalCenterNewFragment, MINE_TAG);
            }
            transaction.show(personalCenterNewFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_JL".equals(pageCode)) {
            hideAllFragment();
            if (neighborhoodFragment == null) {
                neighborhoodFragment = new NeighborhoodAllFragment();
                transaction.add(R.id.main_tab_content, neighborhoodFragment, NEIGHBORHOOD_FRAMGENT_TAG);
            }
            transaction.show(neighborhoodFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_FX".equals(pageCode)) {
            hideAllFragment();
            if (discoverListFragment == null) {
                discoverListFragment = new DiscoverListFragment();
                transaction.add(R.id.main_tab_content, discoverListFragment, DISCOVER_FRAMGENT_TAG);
            }
            transaction.show(discoverListFragment).commitAllowingStateLoss();
        } else if ("YGJ_2_YSH_NEW_FX".equals(pageCode)) {
            hideAllFragment();
            if (mDiscoerFragment == null) {
                mDiscoerFragment = new DiscoverFragment();
                transaction.add(R.id.main_tab_content, mDiscoerFragment, DISCOVER_FRAMGENT_NEW_TAG);
            }
            transaction.show(mDiscoerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Each fragment is hidden in its own transaction, and fragments that were never created are
     * skipped.
     */
    private void hideAllFragment() {
        if (homeFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commitAllowingStateLoss();
        }
        if (houseKeeperConfigFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(houseKeeperConfigFragment).commitAllowingStateLoss();
        }
        if (neighborhoodFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(neighborhoodFragment).commitAllowingStateLoss();
        }
        if (freshFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(freshFragment).commitAllowingStateLoss();
        }
        if (discoverListFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(discoverListFragment).commitAllowingStateLoss();
        }
        if (mDiscoerFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mDiscoerFragment).commitAllowingStateLoss();
        }
        if (personalCenterNewFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(personalCenterNewFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Back on a non-first tab returns to tab 0. On tab 0, a first press at t=10000 with firstTime
     * 0 gives a gap of 10000 > 2000, so a toast shows and firstTime becomes 10000. A press at
     * 11500 gives a gap of 1500 ≤ 2000, so firstTime resets and the activity closes. A press at
     * 12500 would instead show the toast again.
     */
    @Override
    public void onBackPressed() {
        // 不在第一个页签时先回到第一个页签
        if (mCustomeTabLayout.getmLastSelectedIndex() != 0) {
            selectTabByIndex(0);
        } else {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > BACKTIME) {// 如果两次按键时间间隔大于2000毫秒，则不退出
                ToastUtils.showNormalToast(this,
                        AppVariantUtils.getFitStringFromRes(R.string.exit_tips, R.string.ysh_exit_tips));
                firstTime = secondTime;// 更新firstTime
            } else {
                // 两次按键小于2秒时，退出应用
                firstTime = 0;
                super.onBackPressed();
            }
        }
    }

    /**
     * 360更新SDK的自动升级检测
     */
    @SuppressWarnings("unused")
    private void initQiHooUpgrade() {
        // Tints the update SDK with a fixed colour. The check interval is 3 * 60 * 60 * 1000 =
        // 10,800,000 ms (three hours), or 5 * 1000 = 5000 ms in debug builds.
        UpdateHelper.getInstance().init(getApplicationContext(), Color.parseColor("#41b9b2"));
        // 更新qihooupdate 的Debug开关
        UpdateHelper.getInstance().setDebugMode(AppUtils.isDebug());
        // 设置更新的时间间隔，自动更新模式打开时有效
        // Debug时设置5秒，测试用。
        long interval = 3 * 60 * 60 * 1000;
        if (AppUtils.isDebug()) {
            interval = 5 * 1000;
        }
        UpdateHelper.getInstance().autoUpdate(getApplication().getPackageName(), false, interval);
    }

    /**
     * 可取消对话框
     *
     * @param content
     */
    private void showCancancelUpgradeDialog(String title, String content, final String location) {
        // An empty title falls back to a resource string, and the content goes through
        // StringUtils.toStringNull. Cancel only dismisses; the upgrade button dismisses and then
        // calls goUpgrade with the download location.
        mUpgradeDialog = ResultDialog.createGreenRightTitleMsgDialog(this, TextUtils.isEmpty(title) ? getResources()
                        .getString(R.string.diglog_single_button_hint) : title, StringUtils.toStringNull(content),
                getResources().getString(R.string.go_upgrade),
                getResources().getString(R.string.cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mUpgradeDialog.dismiss();
                    }

                }, new View.OnClickListener() {// 去升级

                    @Override
                    public void onClick(View v) {
                        mUpgradeDialog.dismiss();
                        goUpgrade(location);
                    }
                });
        mUpgradeDialog.setCancelable(true);
        mUpgradeDialog.setCanceledOnTouchOutside(true);
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    /**
     * 不可取消对话框
     *
     * @param content
     */
    private void showForceUpgradeDialog(String title, String content, final String location) {
        // The dialog cannot be cancelled by back or an outside touch, and its only button calls
        // goUpgrade without dismissing, so the dialog stays up.
        mUpgradeDialog = ResultDialog.createTitleMsgDialogSingleButton(this, TextUtils.isEmpty(title) ? getResources()
                        .getString(R.string.diglog_single_button_hint) : title, StringUtils.toStringNull(content),
                getResources().getColor(R.color.text_black),
                getResources().getString(R.string.go_upgrade),
                new View.OnClickListener() {// 去升级

                    @Override
                    public void onClick(View v) {
                        goUpgrade(location);
                    }

                });
        mUpgradeDialog.setCancelable(false);
        mUpgradeDialog.setCanceledOnTouchOutside(false);
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    /**
     * 去升级：优先打开应用市场，其次浏览器，最后内置网页
     */
    public void goUpgrade(String location) {
        // Tries the app market page for this package. If no activity handles it, it opens the
        // location URL in a browser. If that also fails, it loads the location in the in-app
        // WebViewActivity.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
                startActivity(intent);
            } catch (ActivityNotFoundException exception1) {
                WebViewActivity.start(this, location, "应用升级");
            }
        }
    }

    /**
     * Sends the version name, package name and os 0, and parses the reply under "data.infos".
     * compareVersion below 0 means the server version is newer. Notice type 1 shows once per
     * installed version, because the preference key includes the current version name. Type 2
     * shows at most once per calendar day, type 3 on every launch and type 4 as the forced dialog.
     * Any other type, or a failed request, shows nothing.
     */
    private void checkUpgrade() {
        final String currentVersion = AndroidUtils.getVersionName(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ver", currentVersion);
        params.put("packageName", getPackageName());
        params.put("os", 0);

        YJLGsonRequest<Upgrade> request = new YJLGsonRequest<Upgrade>("base.appRdService.appRd",
                params, Upgrade.class,
                new YJLGsonRequest.ResponseCallbackListener<Upgrade>() {
                    @Override
                    public void onResponseSuccess(Upgrade upgrade, boolean isFromCache, Object objectTag, Object listenerTag) {
                        if (upgrade != null) {
                            final int command = StringUtils.compareVersion(currentVersion, upgrade.getPhone());
                            if (command < 0) { // 有新版本
                                switch (upgrade.getNoticetype()) {
                                    case 1:
                                        boolean alreadyShow1 = PreferencesUtils.getBoolean(MainNewActivity.this, "upgrade_tips1_" + currentVersion);
                                        LogUtils.d("upgrade", "1->hasShow:" + alreadyShow1);
                                        if (!alreadyShow1) {
                                            // The flag is stored before the dialog appears, so
                                            // this version's notice is treated as seen from this
                                            // point on.
                                            PreferencesUtils.putBoolean(MainNewActivity.this, "upgrade_tips1_" + currentVersion, true);
                                            showCancancelUpgradeDialog(upgrade.getTitle(), upgrade.getContent(), upgrade.getLocation());
                                        }
                                        break;
                                    case 2:
                                        long lastShowTime = PreferencesUtils.getLong(MainNewActivity.this, "upgrade_tips2");
                                        LogUtils.d("upgrade", "2->lastShowTime:" + lastShowTime);
                                        boolean isSameDay = DateUtils.isToday(new Date(lastShowTime));
                                        LogUtils.d("upgrade", "2->isToday:" + isSameDay);
                                        if (!isSameDay) { // 不是同一天显示
                                            // The time stored is when the dialog was shown, and
                                            // DateUtils.isToday compares it on the next launch.
                                            PreferencesUtils.putLong(MainNewActivity.this, "upgrade_tips2", System.currentTimeMillis());
                                            showCancancelUpgradeDialog(upgrade.getTitle(), upgrade.getContent(), upgrade.getLocation());
                                        }
                                        break;
                                    case 3:
                                        showCancancelUpgradeDialog(upgrade.getTitle(), upgrade.getContent(), upgrade.getLocation());
                                        break;
                                    case 4:
                                        showForceUpgradeDialog(upgrade.getTitle(), upgrade.getContent(), upgrade.getLocation());
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponseCodeFailure(int errorCode, String errorHint, String extra, Object objectTag, Object listenerTag) {

                    }

                    @Override
                    public void onResponseFunctionPoint(ConfigFunction function, Object objectTag, Object listenerTag) {

                    }

                    @Override
                    public void onResponseFailure(VolleyError error, Object objectTag, Object listenerTag) {

                    }

                });
        request.setParserKey("data.infos");
        request.sendRequest();
    }


    /**
     * Only the position is used; the page code is looked up again from that index.
     */
    @Override
    public void onTabClick(int pos, String pageCode) {
        selectTabByIndex(pos);
    }

    /**
     * Listener methods for the ad statistics request; the responses are dropped.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object objectTag,
                                  Object listenerTag) {

    }

    @Override
    public void onResponseSuccess(Object object, boolean isFromCache,
                                  Object objectTag, Object listenerTag) {

    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorHint,
                                      String extra, Object objectTag, Object listenerTag) {
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction function,
                                        Object objectTag, Object listenerTag) {

    }

    /**
     * A function linked to T23000 is special-cased only when the community is flagged as a union
     * community (1). It dials the community phone, or shows an error toast when no phone is set.
     * While the community request has not answered, isUnionCommunity is -1, so every click takes
     * the normal ConfigActionUtil path.
     */
    @Override
    public void onCenterTabClick(ConfigFunction function) {
        if (function.getLinkPageCode().equals("T23000") && isUnionCommunity == 1) {
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showErrorToast(MainNewActivity.this, "尊敬的邻里通用户您好，您当前选择的小区并没有配置电话，烦请通知该小区物业人员向邻里通申请添加，谢谢！");
            } else {
                PhoneUtils.call(this, phone);
            }
        } else {
            ConfigActionUtil.processConfigClickAction(function, MainNewActivity.this);
        }
    }
    /**
     * Sends an empty parameter map with setNeedCommunityId(true). On success it keeps the union
     * flag in memory and in preferences under "isUnionCommunity", and also keeps the phone number;
     * failures leave both at their initial values.
     */
    private void getCommunityByIdRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        YJLGsonRequest<GetCommunityById> request = new YJLGsonRequest<GetCommunityById>(
                "base.communityService.getCommunityById", params,
                GetCommunityById.class,
                new YJLGsonRequest.ResponseCallbackListener<GetCommunityById>() {
                    @Override
                    public void onResponseSuccess(GetCommunityById communityById, boolean isFromCache,
                                                  Object objectTag, Object listenerTag) {
                        isUnionCommunity = communityById.getIsUnionCommunity();
                        PreferencesUtils.putInt(MainNewActivity.this, "isUnionCommunity", isUnionCommunity);
                        phone = communityById.getPhone();
                    }

                    @Override
                    public void onResponseCodeFailure(int errorCode,
                                                      String errorHint, String extra, Object objectTag,
                                                      Object listenerTag) {

                    }

                    @Override
                    public void onResponseFailure(VolleyError error, Object objectTag,
                                                  Object listenerTag) {
                    }

                    @Override
                    public void onResponseFunctionPoint(ConfigFunction function,
                                                        Object objectTag, Object listenerTag) {

                    }
                });
        request.setNeedCommunityId(true);
        request.setDataParserKey();
        request.sendRequest();
    }
}
