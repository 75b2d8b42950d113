/*
 * Builds the configurable home screen: server-supplied module configuration becomes a stack of
 * module views, and below them sits a paged list whose kind (sellers, coupons, activities or none)
 * depends on which special module styles the config page holds. All network traffic goes through
 * tagged request queues from the base list fragment. Results come back through onResponseSuccess
 * and onBindData, which send each response type to the module view or adapter it feeds. The list
 * kind in mListBottomType is set while views are built, then drives adapter creation, paging,
 * refresh, item clicks and header visibility. Broadcasts, EventBus string events and title-bar
 * callbacks trigger targeted reloads, and the registrations made in onCreate are undone in
 * onDestroy.
 */
package com.mobile.community.fragment.firstui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.MyCommunityAddressActivity;
import com.mobile.community.activity.NewerGuideActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.activity.mine.MineActivity;
import com.mobile.community.activity.mine.MyPointActivity;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.adapter.CouponsAdapter;
import com.mobile.community.adapter.DiscoverActivitiesListAdapter;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.ActivateAccessTokenRes;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.HomeConfigMyKitchenRes;
import com.mobile.community.bean.MsgCount;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.WeatherRes;
import com.mobile.community.bean.activity.DiscoverActivitiesInfoRes;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.MineBaseInfoRes;
import com.mobile.community.bean.activity.MyCarInfoRes;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.bighoursekeeper.MessageRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.bean.config.freshactivity.FreshActvityRes;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialList;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.HouseKeeperNumEvent;
import com.mobile.community.fragment.BaseConfigListFrag;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.MsgCountTool;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.DropDownMenuView;
import com.mobile.community.widgets.HomeTitle;
import com.mobile.community.widgets.MenuViewStyle;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;
import com.mobile.community.widgets.config.CounponHeadView;
import com.mobile.community.widgets.config.HomeActivityAdView;
import com.mobile.community.widgets.config.HomeConfigGroupNextView;
import com.mobile.community.widgets.config.HomeConfigGroupNowView;
import com.mobile.community.widgets.config.HomeConfigMyCarNewView;
import com.mobile.community.widgets.config.HomeConfigMyHouseView;
import com.mobile.community.widgets.config.HomeConfigMyKitchenNewView;
import com.mobile.community.widgets.config.HomeConfigOneView;
import com.mobile.community.widgets.config.HomeNewNoticeView;
import com.mobile.community.widgets.config.HomeNoticeNewView;
import com.mobile.community.widgets.config.WeatherNewsADView;
import com.mobile.community.zxing.scanning.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own View click listener, which is empty, and as the HomeTitle listener for the
 * title, scan-button and person-icon callbacks.
 */
public class HomeListFragment extends BaseConfigListFrag implements View.OnClickListener, HomeTitle.HomeTitleListener {
    /**
     * Queue tag used only by sendMyKitchenRequest, so the kitchen-goods request is queued and
     * started under a tag of its own.
     */
    private static final String QUEUE_TAG_MODULE_INFO = "queue_tag_module_info";

    public static String REFRESH_CONFIG_DATA_MSG = "refresh_config_data_msg";

    public static final String REFRESH_CONFIG_MY_CAR_INFO = "refresh_config_my_car_info";


    /**
     * Created lazily by initListViewAdapter, at most once each, the first time its list kind is
     * active; the seller list uses it and the click handler ignores it.
     */
    private SurroundingListAdapter surroundingListAdapter = null;
    /**
     * Coupon adapter; initListViewAdapter also picks it when the list kind is NONE, so it exists
     * whenever no seller or activity list was chosen.
     */
    private CouponsAdapter searchPeripheryAdapter = null;
    /**
     * Header placed above the seller or coupon list by getViewsFromFactory; it starts GONE and
     * onBindData shows it only once the matching adapter holds at least one row.
     */
    ConfigBaseModuleView mListHeadView = null;
    /**
     * Advert image above the activities list, kept GONE until an activities response reports that
     * an ad should be shown.
     */
    HomeActivityAdView mActivityAdImageView = null;
    /**
     * Reset to NONE for the home page on each view build, then set by the last special module
     * style found; every later list decision reads it.
     */
    private ListBottomType mListBottomType = ListBottomType.NONE;
    /**
     * Seller page size: sent as pageSize in getRequestData and used to work out the next seller
     * page from the adapter count.
     */
    private int pageSize = 10;
    /**
     * -1 in either coordinate means no location fix yet; only the location callback changes them,
     * and getRequestData and the Sellers branch of onBindData check both before use.
     */
    private double mLon = -1;
    private double mLat = -1;

    /**
     * Set only from a module of style viewItem_986; its countdown end calls updateGroupData to
     * refetch both group lists.
     */
    private HomeConfigGroupNowView mHomeConfigGroupNowView = null;

    /**
     * Set only from a module of style viewItem_985 and wired to the same countdown refresh as the
     * current-group view.
     */
    private HomeConfigGroupNextView mHomeConfigGroupNextView = null;

    /**
     * These module views are captured by type in getViewsFromFactory; a null field means the
     * config has no such module, and every request or bind step for it is skipped.
     */
    private HomeConfigMyHouseView mHomeConfigMyHouseView1;
    private HomeConfigMyCarNewView mHomeConfigMyCarView;
    private HomeConfigMyKitchenNewView mHomeConfigMyKitchenView;
    private HomeNoticeNewView mHomeNoticeNewView;
    HomeTitle mHomeTitle;
    private HomeNewNoticeView mHomeNewNoticeView;
    WeatherNewsADView mWeatherNewsADView;
    private DiscoverActivitiesListAdapter mDiscoverActivitiesListAdapter;

    /**
     * Built afresh on each call to locationStartPosition and stopped in onDestroy if one exists.
     */
    private LocationClient mLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; afterwards the status bar is made translucent and
        // the root gets top padding equal to the status-bar height, so content starts below the
        // bar instead of under it.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null);
        mRootViewRelative.setPadding(0, getResources().getDimensionPixelSize(R.dimen.statusbar_view_height), 0, 0);
        mRootViewRelative.setBackgroundColor(getResources().getColor(R.color.white));
        // Light mode gives dark status-bar icons on the white background set just above.
        StatusBarUtil.setLightMode(getActivity());
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status-bar mode belongs to the activity, so it is set again each time this fragment
        // becomes visible; the null check covers a fragment that is already detached.
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtil.setLightMode(getActivity());
            }
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // No list header from the base class, and paging starts switched off;
        // whenConfigViewsAllAdded turns paging back on only when a list kind was chosen.
        setNeedHead(false);
        setLoadOver(true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Startup requests run in separate tagged queues: "ad" (only with cached ad info), then
        // "access" for the token, focus event and dictionary config, then "user".
        requestConfigDataSilence();
        addYJLGsonRequest2QueueByTag(getActivateAccessToken(), "access", LoadingUiType.SILENCE);
        // The focus event is sent now only if the newer guide was already shown or the config does
        // not ask for it; otherwise the "end_over" event in onEvent sends it later.
        if (CommunityApplication.isHasShowNewerGuide() || (CommunityApplication.getConfigApp() != null && !CommunityApplication.getConfigApp().sholdShowNewerGuide())) {
            addYJLGsonRequest2QueueByTag(getAppOnFocusRequest(), "access", LoadingUiType.SILENCE);
        }
        addYJLGsonRequest2QueueByTag(getConfigDataRequest(), "access", LoadingUiType.SILENCE);
        // finihedAuth is called here only when the config has a housekeeper tab, and its return
        // value is not used.
        if (CommunityApplication.getConfigApp() != null && CommunityApplication.getConfigApp().hasHouseKeeperTab()) {
            finihedAuth();
        }
        startQueueRequests(false, "access");
        // The user-profile request is queued only outside debug builds, but the "user" queue is
        // started either way.
        if (!AppUtils.isDebug()) {
            addYJLGsonRequest2QueueByTag(getUserDataRequest(), "user", LoadingUiType.SILENCE);
        }
        startQueueRequests(false, "user");
        // This EventBus registration and the broadcast receiver below are both released in
        // onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("uppv");
        filter.addAction("car_info_update");
        getActivity().registerReceiver(updatePPVReceiver, filter);
    }

    /**
     * Requests a single location fix: the listener stores coordinates only for result types 161 or
     * 61, and it stops the client after the first callback whatever the result.
     */
    private void locationStartPosition() {
        mLocationClient = new LocationClient(getActivity());

        LocationClientOption option = new LocationClientOption();
        // The options ask for GPS, an address and the bd09ll coordinate type; getRequestData later
        // sends the stored latitude and longitude in that form.
        option.setIgnoreKillProcess(true);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setPriority(2);
        option.setProdName("ysh");
        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // For any other result type mLat and mLon keep their earlier values, which stay -1
                // until one accepted result arrives.
                if (bdLocation.getLocType() == 161 || bdLocation.getLocType() == 61) {
                    mLat = bdLocation.getLatitude();
                    mLon = bdLocation.getLongitude();
                }
                mLocationClient.stop();
            }
        });
        // The client was created a few lines above, so it is normally not started yet and start
        // runs once.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    protected void setTitleData() {
        mHomeTitle = (HomeTitle) mContentView.findViewById(R.id.home_fragment_titleview);
        // The title bar starts fully transparent; onScroll raises its alpha as the list scrolls.
        mHomeTitle.setTitleLayoutAlpha(0);
        mHomeTitle.setmHomeTitleListener(this);
        // Reads the cached user info with no null check, unlike onResume, so it expects a user to
        // be cached by the time the title is set.
        mHomeTitle.setTitleText(CommunityApplication.getUserInfo().getCommunityShortName());
        mHomeTitle.setPersonIconImage(CommunityApplication.getUserInfo().getPortrait());
    }

    private YJLGsonRequest<BaseReslutRes> getAppOnFocusRequest() {
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("base.userEvent.appOnFocus", BaseReslutRes.class, this);
        request.setParserKey("");
        return request;
    }

    @Override
    protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp) {
        List<ConfigBaseModuleView> list = new ArrayList<>();
        if (configApp == null) {
            return list;
        }
        List<ConfigPage> pages = configApp.getConfPages();
        for (ConfigPage page : pages) {
            if (!"YGJ_2_YSH_SY".equals(page.getPageCode())) {
                continue;
            }
            List<ConfigModule> modules = page.getConfModules();
            if (modules == null) {
                return list;
            }
            int length = modules.size();
            // Reset per matching page, so the list kind comes from the last special style met on
            // the last matching page.
            mListBottomType = ListBottomType.NONE;
            for (int i = 0; i < length; i++) {
                ConfigModule module = modules.get(i);
                if (module == null) {
                    continue;
                }
                // The factory view is added first; for styles 999, 997 and 988 an extra header or
                // ad view follows it in the list.
                ConfigBaseModuleView view = ConfigViewFactory.getConfigView(getActivity(), module);
                if (view != null) {
                    // Each factory view supplies its own layout params through
                    // generateLayouParams.
                    view.setLayoutParams(view.generateLayouParams());
                    list.add(view);
                }
                // Style viewItem_999 selects the seller list and adds a one-row header view; a
                // later 997 or 988 module replaces both the list kind and mListHeadView.
                if ("viewItem_999".equals(module.getContentStyle())) {
                    mListBottomType = ListBottomType.BUSSINESS;
                    mListHeadView = new HomeConfigOneView(getActivity());
                    mListHeadView.setConfigModule(module);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mListHeadView.setLayoutParams(params);
                    mListHeadView.setVisibility(View.GONE);
                    list.add(mListHeadView);
                }
                // Style viewItem_997 selects the coupon list, with a coupon header that stays
                // hidden until coupons arrive.
                if ("viewItem_997".equals(module.getContentStyle())) {
                    mListBottomType = ListBottomType.COUNPON;
                    mListHeadView = new CounponHeadView(getActivity());
                    mListHeadView.setConfigModule(module);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mListHeadView.setLayoutParams(params);
                    mListHeadView.setVisibility(View.GONE);
                    list.add(mListHeadView);
                }
                // Style viewItem_988 selects the activities list and adds a hidden ad image above
                // it.
                if ("viewItem_988".equals(module.getContentStyle())) {
                    LogUtils.e("viewItem_988");
                    mListBottomType = ListBottomType.ACTIVITY;
                    mActivityAdImageView = new HomeActivityAdView(getActivity());
                    mActivityAdImageView.setVisibility(View.GONE);
                    list.add(mActivityAdImageView);
                }
                // Type checks on the factory result keep a reference to each data-driven module;
                // if a type appears twice, the last one wins.
                if (view instanceof WeatherNewsADView) {
                    mWeatherNewsADView = (WeatherNewsADView) view;
                }
                if (view instanceof HomeConfigMyCarNewView) {
                    mHomeConfigMyCarView = (HomeConfigMyCarNewView) view;
                }
                if (view instanceof HomeConfigMyKitchenNewView) {
                    mHomeConfigMyKitchenView = (HomeConfigMyKitchenNewView) view;
                    // The kitchen topic id comes from parameter key1 and is later sent as
                    // activityTopicId when the goods are requested.
                    Serializable actId = (Serializable) module.getParamsHashMap().get("key1");
                    mHomeConfigMyKitchenView.setActivityTopicId(actId);

                }
                if (view instanceof HomeNoticeNewView) {
                    mHomeNoticeNewView = (HomeNoticeNewView) view;
                }
                if (view instanceof HomeNewNoticeView) {
                    mHomeNewNoticeView = (HomeNewNoticeView) view;
                }
                if (view instanceof HomeConfigMyHouseView) {
                    mHomeConfigMyHouseView1 = (HomeConfigMyHouseView) view;
                }
                // For style viewItem_986 the factory must return a HomeConfigGroupNowView, since
                // the cast throws otherwise; its key1 parameter becomes the actType for group
                // requests.
                if ("viewItem_986".equals(module.getContentStyle())) {
                    mHomeConfigGroupNowView = (HomeConfigGroupNowView) view;
                    // When the countdown ends, both group lists are fetched again through
                    // updateGroupData.
                    mHomeConfigGroupNowView.setOverTimeListener(new HomeConfigGroupNowView.OverTimeListener() {
                        @Override
                        public void overTime() {
                            updateGroupData();
                        }
                    });
                    Serializable actId = (Serializable) module.getParamsHashMap().get("key1");
                    mHomeConfigGroupNowView.setActType(actId);
                }
                // Same wiring as the current-group case, for the next-group view built from style
                // viewItem_985.
                if ("viewItem_985".equals(module.getContentStyle())) {
                    mHomeConfigGroupNextView = (HomeConfigGroupNextView) view;
                    mHomeConfigGroupNextView.setOverTimeListener(new HomeConfigGroupNextView.OverTimeListener() {
                        @Override
                        public void overTime() {
                            updateGroupData();
                        }
                    });
                    Serializable actId = (Serializable) module.getParamsHashMap().get("key1");
                    mHomeConfigGroupNextView.setActType(actId);
                }
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        // List positions count header views, so the header count is removed to index the adapter
        // data; a click on a header gives a negative value and is ignored.
        position = position - mListView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        if (mListBottomType == ListBottomType.BUSSINESS) {

        } else if (mListBottomType == ListBottomType.COUNPON) {
            // Coupon clicks are checked against the data size before the detail screen opens with
            // the tapped item.
            List<PeripheryPreferentialItem> peripheryList = searchPeripheryAdapter.getData();
            if (position < peripheryList.size()) {
                CouponsDetailActivity.start(mActivity, peripheryList.get(position));
            }
        } else if (mListBottomType == ListBottomType.ACTIVITY) {
            // Opens the tapped activity's detail URL in the web view screen with an empty title.
            WebViewActivity.start(getActivity(), mDiscoverActivitiesListAdapter.getItem(position).getActivityDetailUrl(), "");
        }
    }

    /**
     * Collects the polling requests the visible modules need (weather, unread messages,
     * housekeeper count) and sends them in one silent batch, then refreshes kitchen goods
     * separately.
     */
    public void onHomeResume() {
        List<YJLGsonRequest> requests = new ArrayList<YJLGsonRequest>();
        if (mWeatherNewsADView != null) {
            if (mWeatherNewsADView.isContainsWeather()) {
                requests.add(getWeatherReq());
            }
            if (mWeatherNewsADView.isContainsNews()) {
                // When the weather/news view shows news and the notice view exists, the
                // message-count request is added twice.
                requests.add(getMsgCountRequest());
            }
        }
        if (mHomeNoticeNewView != null) {
            requests.add(getMsgCountRequest());
            mHomeNoticeNewView.updateNoReadCount();
        }
        // The housekeeper message count is asked for only when the config has a housekeeper tab
        // and finihedAuth returns true.
        if (CommunityApplication.getConfigApp() != null && CommunityApplication.getConfigApp().hasHouseKeeperTab()
                && finihedAuth()) {
            requests.add(getNewMessageCountRequest());
        }
        sendMsgAndWeatherRequest(requests);
        sendMyKitchenRequest();
    }

    private void initListViewAdapter() {
        // Each branch sets the adapter only the first time its kind is seen, because of the null
        // checks; the seller list removes the scroll listener, while the other two use this
        // fragment's onScroll.
        mListView.setScrollbarFadingEnabled(true);
        if (mListBottomType == ListBottomType.BUSSINESS && surroundingListAdapter == null) {
            surroundingListAdapter = new SurroundingListAdapter(getActivity(), 1);
            mListView.setAdapter(surroundingListAdapter);
            mListView.setOnScrollListener(null);
        } else if (mListBottomType == ListBottomType.ACTIVITY && mDiscoverActivitiesListAdapter == null) {
            mDiscoverActivitiesListAdapter = new DiscoverActivitiesListAdapter(getActivity());
            mListView.setFooterDividersEnabled(false);
            mListView.setHeaderDividersEnabled(false);
            // A 1-pixel line_gray divider separates rows of the activity and coupon lists.
            setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);
            mListView.setAdapter(mDiscoverActivitiesListAdapter);
            mListView.setOnScrollListener(this);
        } else if (mListBottomType != ListBottomType.BUSSINESS && mListBottomType != ListBottomType.ACTIVITY
                && searchPeripheryAdapter == null) {
            searchPeripheryAdapter = new CouponsAdapter(getActivity());
            mListView.setFooterDividersEnabled(false);
            mListView.setHeaderDividersEnabled(false);
            setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);
            mListView.setAdapter(searchPeripheryAdapter);
            mListView.setOnScrollListener(this);
        }
    }

    public YJLGsonRequest<MessageRes> getNewMessageCountRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent with an empty parameter map; onBindData turns the MessageRes total into a
        // HouseKeeperNumEvent.
        return new YJLGsonRequest<MessageRes>("property.majordomoQuestion.newMessagesCount",
                params, MessageRes.class, this);
    }

    private YJLGsonRequest<WeatherRes> getWeatherReq() {
        YJLGsonRequest<WeatherRes> request = new YJLGsonRequest<WeatherRes>("base.weatherService.getWeather", WeatherRes.class, this);
        // The parser key picks the data.infos part of the reply as the WeatherRes body.
        request.setParserKey("data.infos");
        return request;
    }

    private YJLGsonRequest<MyCarInfoRes> getMyCarInfoReq() {
        Map<String, Object> params = new HashMap<String, Object>();
        return new YJLGsonRequest<MyCarInfoRes>("property.carcard.findMyCars", params,
                MyCarInfoRes.class, this);
    }

    private YJLGsonRequest<HomeConfigMyKitchenRes> getMyKitchenInfoReq(Serializable actId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activityTopicId", actId);
        // Page 1 with Integer.MAX_VALUE as page size asks for every goods item of the topic in one
        // reply.
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("pageIndex", 1);
        YJLGsonRequest<HomeConfigMyKitchenRes> request = new YJLGsonRequest<HomeConfigMyKitchenRes>("eshop.ThemeActivityService.listGoodsByActivity", params,
                HomeConfigMyKitchenRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    private YJLGsonRequest<MsgCount> getMsgCountRequest() {
        YJLGsonRequest<MsgCount> request = new YJLGsonRequest<MsgCount>("base.msgPush.loadMsgCount", MsgCount.class, this);
        // The reply is read from data.msgCount; onBindData stores its unread count and refreshes
        // the badges.
        request.setParserKey("data.msgCount");
        return request;
    }

    /**
     * The now-group views call this with actStatus 2 and the next-group views with actStatus 1,
     * both with indexFlag 1.
     */
    private YJLGsonRequest<FreshActvityRes> getActivityRequest(Serializable actType, int actStatus) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("actType", actType);
        params.put("indexFlag", 1);
        params.put("actStatus", actStatus);
        return new YJLGsonRequest<FreshActvityRes>("eshop.ActivityService.activities", params, FreshActvityRes.class, this);
    }

    private void sendMyKitchenRequest() {
        // Does nothing when the config has no kitchen module.
        if (mHomeConfigMyKitchenView != null) {
            addYJLGsonRequest2QueueByTag(getMyKitchenInfoReq(mHomeConfigMyKitchenView.getActivityTopicId()), QUEUE_TAG_MODULE_INFO, LoadingUiType.SILENCE);
            startQueueRequests(false, QUEUE_TAG_MODULE_INFO);
        }
    }

    private YJLGsonRequest<HouseHoldAuthInfoRes> getMyHouseInfoReq() {
        // Built with a null parameter map; the reply is handled in the HouseHoldAuthInfoRes branch
        // of onBindData.
        return new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.findResidentCertificationByUid", null,
                HouseHoldAuthInfoRes.class, this);
    }

    @Override
    public void getNextPageData(String tagType, LoadingUiType loadingUiType) {
        if (mListBottomType == ListBottomType.BUSSINESS) {
            // The next seller page is derived from rows already held: with pageSize 10 and 20
            // sellers loaded, 20 / 10 + 1 asks for page 3.
            addYJLGsonRequest2QueueByTag(getRequestData(surroundingListAdapter.getCount() / pageSize + 1), tagType, loadingUiType);
            startQueueRequests(false, tagType);
        } else if (mListBottomType == ListBottomType.COUNPON) {
            // Coupon pages use the inherited PAGE_SIZE, and the inherited getPageIndex converts
            // the current row count into a page number.
            addYJLGsonRequest2QueueByTag(getPeripheryListRequest(getPageIndex(searchPeripheryAdapter.getCount(),
                    PAGE_SIZE), PAGE_SIZE), tagType, loadingUiType);
            startQueueRequests(true, tagType);
        } else if (mListBottomType == ListBottomType.ACTIVITY) {
            addYJLGsonRequest2QueueByTag(getRequestActivites(getPageIndex(mDiscoverActivitiesListAdapter.getCount(),
                    5), PAGE_SIZE), tagType, loadingUiType);
            startQueueRequests(true, tagType);
        } else {
            setLoadOver(true);
        }
    }

    @Override
    public void onRefreshData(String tagType, LoadingUiType loadingUiType) {
        // Clears the "ad" tag's request history before the refresh batch is built.
        clearQueueHistoryRequestsByTag("ad");
        // The inherited config requests form the base of the batch; the first page of the active
        // list and each present module's request are appended to it.
        List<YJLGsonRequest> requests = getConfigRequests();
        if (mListBottomType == ListBottomType.BUSSINESS) {
            requests.add(getRequestData(1));
        } else if (mListBottomType == ListBottomType.COUNPON) {
            requests.add(getPeripheryListRequest(1, PAGE_SIZE));
        } else if (mListBottomType == ListBottomType.ACTIVITY) {
            requests.add(getRequestActivites(1, 5));
        }
        if (mHomeConfigMyCarView != null) {
            requests.add(getMyCarInfoReq());
        }
        // Group lists go on their own tags and start at once instead of joining the refresh batch.
        if (mHomeConfigGroupNowView != null) {
            addYJLGsonRequest2QueueByTag(getActivityRequest(mHomeConfigGroupNowView.getActType(), 2), "now_group", LoadingUiType.SILENCE);
            startQueueRequests(false, "now_group");
        }
        if (mHomeConfigGroupNextView != null) {
            addYJLGsonRequest2QueueByTag(getActivityRequest(mHomeConfigGroupNextView.getActType(), 1), "next_group", LoadingUiType.SILENCE);
            startQueueRequests(false, "next_group");
        }
        if (mHomeConfigMyKitchenView != null) {
            requests.add(getMyKitchenInfoReq(mHomeConfigMyKitchenView.getActivityTopicId()));
        }
        if (mHomeConfigMyHouseView1 != null) {
            requests.add(getMyHouseInfoReq());
        }
        if (mHomeNoticeNewView != null) {
            requests.add(getMsgCountRequest());
        }
        // The new-notice view issues its own request instead of adding one to the batch.
        if (mHomeNewNoticeView != null) {
            mHomeNewNoticeView.setRequestData();
        }
        if (CommunityApplication.getConfigApp() != null && CommunityApplication.getConfigApp().hasHouseKeeperTab()
                && finihedAuth()) {
            requests.add(getNewMessageCountRequest());
        }
        for (YJLGsonRequest request : requests) {
            addYJLGsonRequest2QueueByTag(request, tagType, loadingUiType);
        }
        // The batch queue is started only when it holds at least one request.
        if (requests.size() > 0) {
            startQueueRequests(false, tagType);
        }
        // User info is refreshed on every pull-to-refresh, including debug builds, unlike in
        // onCreate.
        addYJLGsonRequest2QueueByTag(getUserDataRequest(), "user", LoadingUiType.SILENCE);
        startQueueRequests(false, "user");

    }

    @Override
    public void onResponseSuccess(Object resBody, boolean isFromCache, Object curTag, Object extraValue) {
        // Responses tagged "ad" are handled here: a config reply refills the module views only
        // when refreshConfigDataSendMsg returns true for the stored ad data and the new config.
        if ("ad".equals(String.valueOf(curTag))) {
            if (resBody instanceof ConfigAppRes) {
                ConfigAppRes configAppRes = (ConfigAppRes) resBody;
                if (refreshConfigDataSendMsg(mNewAdRes, configAppRes.getConfApp())) {
                    fillConfingDatas(false);
                }
            } else if (resBody instanceof AdRes) {
                // 获取广告数据成功
                mNewAdRes = (AdRes) resBody;
                ConfigActionUtil.downloadAndSaveAPPStartPic(mNewAdRes, getActivity());
                CommunityApplication.setTagAndAlias2Jpush(CommunityApplication.getUserInfo());
            }
            // Runs after any "ad" response, whether config or ad data.
            CommunityApplication.getApplication().requestPopAd();
        } else if (resBody instanceof FreshActvityRes) {
            FreshActvityRes freshActvityRes = (FreshActvityRes) resBody;
            // Group activity replies are told apart by queue tag, since the current and next
            // groups share the same response type.
            if ("now_group".equals(curTag)) {
                if (mHomeConfigGroupNowView != null) {
                    mHomeConfigGroupNowView.setObjectBeanList(freshActvityRes.getInfos());
                }
            } else if ("next_group".equals(curTag)) {
                if (mHomeConfigGroupNextView != null) {
                    mHomeConfigGroupNextView.setObjectBeanList(freshActvityRes.getInfos());
                }
            }
        } else {
            // Everything else goes to the base class.
            super.onResponseSuccess(resBody, isFromCache, curTag, extraValue);
        }
    }

    private YJLGsonRequest<Sellers> getRequestData(int pageIndex) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("communityId", String.valueOf(1));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(1));
        params.put("sortType", String.valueOf(1));
        if (mLat != -1 && mLon != -1) {
            params.put("locationYX", mLat + "," + mLon);
        }
        YJLGsonRequest<Sellers> request = new YJLGsonRequest<Sellers>("Business.SellerService.sellers", params, Sellers.class, this);
        request.setParserKey("data");
        return request;
    }

    private YJLGsonRequest<PeripheryPreferentialList> getPeripheryListRequest(int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("type", 3);
        return new YJLGsonRequest<PeripheryPreferentialList>("Business.SurroundingService.preferentials", params,
                PeripheryPreferentialList.class, this);
    }

    @Override
    public void onBindData(Object resBody, Object curTag, boolean isLoadMore) {
        super.onBindData(resBody, curTag, isLoadMore);
        if (resBody instanceof MsgCount) {
            MsgCount count = (MsgCount) resBody;
            // Stores the unread count in the shared MsgCountTool instance and then updates both
            // badge views from it.
            MsgCountTool.getInstance().setNoReadCount(count.getNotReadCount());
            showNoreadMsgNumber();
        } else if (resBody instanceof WeatherRes) {
            if (mWeatherNewsADView != null && mWeatherNewsADView.isContainsWeather()) {
                WeatherRes res = (WeatherRes) resBody;
                // Weather is shown as temperature with a °C suffix, plus city and conditions, and
                // only when the weather/news module includes weather.
                mWeatherNewsADView.setData2WeatherView(res.getTemp() + "°C", res.getCity(), res.getWeather());
            }
        } else if (resBody instanceof MySettingPhoneRes) {
            MySettingPhoneRes weatherRes = (MySettingPhoneRes) resBody;
            String second = weatherRes.getAppDict();
            // Splash duration defaults to 3; a missing or non-numeric dictionary value
            // (Long.parseLong throws on null or bad text) keeps 3, while "5" gives 5.
            long longsecond = 3;
            try {
                longsecond = Long.parseLong(second);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommunityApplication.getApplication().setShowSplashTime(longsecond);
        } else if (resBody instanceof MineBaseInfoRes) {
            MineBaseInfoRes userInfoRes = (MineBaseInfoRes) resBody;
            UserInfo userInfo = userInfoRes.getCustomer();
            if (userInfo != null) {
                // A non-null customer replaces the cached user, and the title is rebuilt to show
                // the new community name and portrait.
                CommunityApplication.setUserInfo(userInfo);
                setTitleData();
            }
        } else if (resBody instanceof Sellers) {
            Sellers res = (Sellers) resBody;
            List<Seller> sellers = res.getInfos();
            // Distance is shown only once both coordinates hold a real fix.
            if (mLat != -1 && mLon != -1) {
                surroundingListAdapter.setShowDistance(true);
            }
            // A first-page load clears the old sellers before adding; a load-more appends.
            if (!isLoadMore) {
                surroundingListAdapter.clearSellerList();
            }
            if (sellers != null && sellers.size() > 0) {
                surroundingListAdapter.addSellerList(sellers);
            }
            // The inherited setLoadMoreState compares the page received with PAGE_SIZE to decide
            // whether more pages may follow.
            setLoadMoreState(sellers, PAGE_SIZE);
            surroundingListAdapter.notifyDataSetChanged();
            // The seller header shows only when the adapter has rows and the list kind is still
            // BUSSINESS.
            if (surroundingListAdapter.getCount() > 0 && mListBottomType == ListBottomType.BUSSINESS) {
                mListHeadView.setVisibility(View.VISIBLE);
            } else {
                mListHeadView.setVisibility(View.GONE);
            }
        } else if (resBody instanceof PeripheryPreferentialList) {
            PeripheryPreferentialList peripheryPreferentialList = (PeripheryPreferentialList) resBody;
            // Load-more appends coupons; a first-page load replaces the whole list.
            if (isLoadMore) {
                searchPeripheryAdapter.addAll(peripheryPreferentialList.getInfos());
            } else {
                searchPeripheryAdapter.replaceAll(peripheryPreferentialList.getInfos());
            }
            setLoadMoreState(peripheryPreferentialList.getInfos(), PAGE_SIZE);
            if (searchPeripheryAdapter.getCount() > 0 && mListBottomType == ListBottomType.COUNPON) {
                mListHeadView.setVisibility(View.VISIBLE);
            } else {
                mListHeadView.setVisibility(View.GONE);
            }
        } else if (resBody instanceof DiscoverActivitiesInfoRes) {
            LogUtils.e("DiscoverActivitiesInfoRes");
            DiscoverActivitiesInfoRes infoRes = (DiscoverActivitiesInfoRes) resBody;
            List<DiscoverActivitiesInfoRes.InfosBean> mDiscoverActivitiesListInfo = infoRes.getInfos();
            if (isLoadMore) {
                mDiscoverActivitiesListAdapter.addAll(mDiscoverActivitiesListInfo);
            } else {
                mDiscoverActivitiesListAdapter.replaceAll(mDiscoverActivitiesListInfo);
            }
            // Each activities reply marks paging finished, whether it was the first page or a
            // later one.
            setLoadOver(true);
            // The ad image takes its URL from the reply's act object only when showAd is true;
            // otherwise it is hidden.
            if (infoRes.showAd()) {
                if (mActivityAdImageView != null) {
                    mActivityAdImageView.setVisibility(View.VISIBLE);
                    mActivityAdImageView.setAdUrl(infoRes.getAct().getImgUrl());
                }
            } else {
                if (mActivityAdImageView != null) {
                    mActivityAdImageView.setVisibility(View.GONE);
                }
            }
        } else if (resBody instanceof MyCarInfoRes) {
            if (mHomeConfigMyCarView != null) {
                MyCarInfoRes res = (MyCarInfoRes) resBody;
                mHomeConfigMyCarView.setObjectBeanList(res.getInfos());
            }
        } else if (resBody instanceof HomeConfigMyKitchenRes) {
            if (mHomeConfigMyKitchenView != null) {
                HomeConfigMyKitchenRes res = (HomeConfigMyKitchenRes) resBody;
                mHomeConfigMyKitchenView.setObjectBeanList(res.getGoods());
            }
        } else if (resBody instanceof HouseHoldAuthInfoRes) {
            if (mHomeConfigMyHouseView1 != null) {
                HouseHoldAuthInfoRes res = (HouseHoldAuthInfoRes) resBody;
                // The cached certification status is rewritten and saved only when the server
                // value differs from it.
                int status = res.getIsAudit();
                UserInfo userInfo = CommunityApplication.getUserInfo();
                if (userInfo != null && status != userInfo.getResidentCertiStatus()) {
                    userInfo.setResidentCertiStatus(status);
                    CommunityApplication.setUserInfo(userInfo);
                }
                if (res != null) {
                    List<UserCetificationInfo> userCetificationInfos = res.getUserCetificationInfos();
                    if (userCetificationInfos != null && userCetificationInfos.size() > 0) {
                        // Defaults to the first entry's address, or an empty string when that
                        // entry is null; the loop then picks the first entry whose room type and
                        // address both lack the 车位 marker.
                        String lateAddress;
                        if (userCetificationInfos.get(0) == null) {
                            lateAddress = "";
                        } else {
                            lateAddress = userCetificationInfos.get(0).getLateAddress();
                        }
                        //优先选择非车位的地址
                        for (int i = 0; i < userCetificationInfos.size(); i++) {
                            if (null != userCetificationInfos.get(i)) {
                                if ((StringUtils.isEmpty(userCetificationInfos.get(i).getRoomType())
                                        || !userCetificationInfos.get(i).getRoomType().contains("车位"))
                                        && !userCetificationInfos.get(i).getLateAddress().contains("车位")) {
                                    lateAddress = userCetificationInfos.get(i).getLateAddress();
                                    break;
                                }
                            }
                        }
                        mHomeConfigMyHouseView1.setHouseInfo(lateAddress);
                    }
                }
            }
        } else if (resBody instanceof MessageRes) {
            MessageRes res = (MessageRes) resBody;
            // Passes the housekeeper message total to subscribers through EventBus.
            EventBus.getDefault().post(new HouseKeeperNumEvent(res.getTotal()));
        }
    }

    @Override
    public void fillConfingDatas(boolean isLoadFromCache) {
        super.fillConfingDatas(isLoadFromCache);
        // After the base class fills the config views, other screens are told to refresh their
        // personal-centre config views.
        EventBus.getDefault().post("event_refresh_personal_center_config_views");
    }

    @Override
    public void onTitleClick(TextView text) {
        Intent intent = new Intent(getActivity(), MyCommunityAddressActivity.class);
        // Request code 4 matches the community-change branch in onActivityResult.
        startActivityForResult(intent, 4);
    }

    public enum ListBottomType {
        /**
         * NONE means no paged list under the modules; the other values choose the seller, coupon
         * or activity list and its request and adapter.
         */
        NONE, BUSSINESS, COUNPON, ACTIVITY
    }

    @Override
    public boolean showDataEmptyUI(Object resBody) {
        // Returning false means this screen never switches to the empty-data UI.
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();
    }

    @Override
    public void onScanButtonClick(View view) {
        // Builds the drop-down on each tap: scan, message centre, points with the user's credit in
        // ten-thousand format, and household certification.
        DropDownMenuView dropDownMenuView = new DropDownMenuView(getActivity(), view);
        dropDownMenuView.setmMenuViewStyle(new MenuViewStyle(R.color.white, R.drawable.home_pop_bg, R.color.white, R.color.transparent, 1));
        dropDownMenuView.addMenuItem(0, "扫一扫", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Scan results come back with request code 1, which onActivityResult does not act
                // on.
                startActivityForResult(intent, 1);
            }
        });
        dropDownMenuView.addMenuItem(0, "消息中心", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                getContext().startActivity(intent);
            }
        });
        // With no cached user the points entry shows the bare label without a credit figure.
        dropDownMenuView.addMenuItem(0, CommunityApplication.getUserInfo() != null ? ("雅豆" + MoneyFormatUtil.getMoneyTenThousandString(CommunityApplication.getUserInfo().getCredit(), false)) : "雅豆", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPointActivity.start(HomeListFragment.this.getActivity());
            }
        });
        // The tag icon appears on the certification entry only when the cached certification
        // status is 2.
        dropDownMenuView.addMenuItem(0, "住户认证", (CommunityApplication.getUserInfo() != null && CommunityApplication.getUserInfo().getResidentCertiStatus() == 2) ? R.drawable.home_pop_auth_tag : 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseholdAuthenticationActivity.start(HomeListFragment.this.getActivity());
            }
        });
        dropDownMenuView.show();
    }

    /**
     * Receives EventBus string events posted anywhere in the app; only the four groups of values
     * below have an effect.
     */
    public void onEvent(String eventMsg) {
        if ("treat_payment_sucess".equals(eventMsg)) {
            // new Handler() binds to the calling thread's Looper, so this event must be posted
            // from a thread that has one; the profile reload runs 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addYJLGsonRequest2QueueByTag(getUserDataRequest(), "userinfo", LoadingUiType.SILENCE);
                    startQueueRequests(true, "userinfo");
                }
            }, 3000);
        } else if ("viewItem_994".equals(eventMsg) || "viewItem_993".equals(eventMsg) || "viewItem_020".equals(eventMsg)) {
            int length = mContainerLayout.getChildCount();
            for (int i = 0; i < length; i++) {
                View child = mContainerLayout.getChildAt(i);
                if (child instanceof ConfigBaseModuleView) {
                    ConfigBaseModuleView moduleView = (ConfigBaseModuleView) child;
                    if (eventMsg.equals(moduleView.getConfigModule().getContentStyle())) {
                        // Example: a module with top 1500 px on a 1920 px screen gives 1500 - 960
                        // = 540, so the list scrolls 540 px over 300 ms.
                        int top = moduleView.getTop() - DisplayUtil.getScreenHeight(getActivity()) / 2;
                        if ("viewItem_993".equals(eventMsg)) {
                            top = moduleView.getTop() - DisplayUtil.dip2px(70);
                        }
                        // A module already above that point gives zero or a negative value, and no
                        // scroll happens.
                        if (top > 0) {
                            mListView.smoothScrollBy(top, 300);
                        }
                    }
                }
            }
        } else if ("end_over".equals(eventMsg)) {
            addYJLGsonRequest2QueueByTag(getAppOnFocusRequest(), "focus", LoadingUiType.SILENCE);
            startQueueRequests(false, "focus");
        } else if ("event_update_msg_count".equals(eventMsg)) {
            addYJLGsonRequest2QueueByTag(getMsgCountRequest(), "msg", LoadingUiType.SILENCE);
            startQueueRequests(false, "msg");
        }
    }

    @Override
    public void onPersonIconClick(View view) {
        Intent intent = new Intent(getActivity(), MineActivity.class);
        // isShowBack asks the profile screen to show a back button.
        intent.putExtra("isShowBack", true);
        startActivity(intent);
    }

    private YJLGsonRequest<MineBaseInfoRes> getUserDataRequest() {
        final Map<String, Object> paramMap = new HashMap<String, Object>();
        // The empty parameter map still goes with the request; the reply is bound in the
        // MineBaseInfoRes branch of onBindData.
        return new YJLGsonRequest<MineBaseInfoRes>("life.yalife.mine.indexPage", paramMap, MineBaseInfoRes.class,
                this);
    }

    //获取配置信息的接口
    private YJLGsonRequest<MySettingPhoneRes> getConfigDataRequest() {
        // The MySettingPhoneRes reply carries the splash duration read in onBindData.
        return new YJLGsonRequest<MySettingPhoneRes>(
                "base.appDictConfig.get", null, MySettingPhoneRes.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges and title are refreshed on every resume; the title changes only when a user is
        // cached.
        showNoreadMsgNumber();
        if (CommunityApplication.getUserInfo() != null) {
            mHomeTitle.setTitleText(CommunityApplication.getUserInfo().getCommunityShortName());
        }
    }

    private void showNoreadMsgNumber() {
        // Each badge view is updated only if the config includes it, and the weather/news view
        // only when it shows news.
        if (mHomeNoticeNewView != null) {
            mHomeNoticeNewView.updateNoReadCount();
        }
        if (mWeatherNewsADView != null && mWeatherNewsADView.isContainsNews()) {
            mWeatherNewsADView.updateNoReadCount();
        }
    }

    private void sendMsgAndWeatherRequest(List<YJLGsonRequest> requests) {
        // The first call with isReloginSucess false sends nothing and only sets the flag; later
        // calls queue every request under the "slience" tag and start it.
        if (isReloginSucess) {
            if (requests != null && requests.size() > 0) {
                for (int i = 0; i < requests.size(); i++) {
                    addYJLGsonRequest2QueueByTag(requests.get(i), "slience", LoadingUiType.SILENCE);
                }
                startQueueRequests(true, "slience");
            }
        } else {
            isReloginSucess = true;
        }
    }

    public YJLGsonRequest<ActivateAccessTokenRes> getActivateAccessToken() {
        YJLGsonRequest<ActivateAccessTokenRes> request = new YJLGsonRequest<ActivateAccessTokenRes>("account.login.delayAccessToken",
                ActivateAccessTokenRes.class, this);
        // The reply's data part is parsed into ActivateAccessTokenRes.
        request.setParserKey("data");
        return request;
    }

    private void requestConfigDataSilence() {
        // Ad and config requests share the "ad" tag, so onResponseSuccess tells them apart by
        // response type; with no cached ad info nothing is sent.
        if (CommunityApplication.getAdInfo() != null) {
            addYJLGsonRequest2QueueByTag(adRequest(), "ad", LoadingUiType.SILENCE);
            addYJLGsonRequest2QueueByTag(configAppRequest(), "ad", LoadingUiType.SILENCE);
            startQueueRequests(false, "ad");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post("changeCommunity");
            Intent newIntent = new Intent(getActivity(), MainNewActivity.class);
            getActivity().startActivity(newIntent);
        }
    }

    @Override
    protected void whenConfigViewsAllAdded(boolean isLoadFromCache) {
        initListViewAdapter();
        super.whenConfigViewsAllAdded(isLoadFromCache);
        mListView.setVerticalScrollBarEnabled(false);
        onHomeResume();
        // The newer guide is started only if it has not been shown and the config asks for it.
        if (!CommunityApplication.isHasShowNewerGuide() && CommunityApplication.getConfigApp() != null
                && CommunityApplication.getConfigApp().sholdShowNewerGuide()) {
            NewerGuideActivity.start(getActivity());
        }
        if (mHomeConfigMyCarView != null) {
            // After a cache load, requests go straight to the running queue; after a network load
            // they go through a tagged queue that is then started.
            if (isLoadFromCache) {
                addRequst2RunningQueue(getMyCarInfoReq());
            } else {
                addYJLGsonRequest2QueueByTag(getMyCarInfoReq(), "car_", LoadingUiType.SILENCE);
                startQueueRequests(false, "car_");
            }
        }
        // Group lists are fetched on every rebuild, whether or not the views came from cache.
        updateGroupData();
        if (mHomeConfigMyHouseView1 != null) {
            if (isLoadFromCache) {
                addRequst2RunningQueue(getMyHouseInfoReq());
            } else {
                addYJLGsonRequest2QueueByTag(getMyHouseInfoReq(), "house_", LoadingUiType.SILENCE);
                startQueueRequests(false, "house_");
            }
        }
        // Without a paged list, paging is switched off; otherwise it is switched on and the first
        // page of the chosen list is requested.
        if (mListBottomType != ListBottomType.BUSSINESS && mListBottomType != ListBottomType.COUNPON && mListBottomType != ListBottomType.ACTIVITY) {
            setLoadOver(true);
        } else {
            setLoadOver(false);
            if (isLoadFromCache) {
                if (mListBottomType == ListBottomType.BUSSINESS) {
                    addRequst2RunningQueue(getRequestData(1));
                } else if (mListBottomType == ListBottomType.COUNPON) {
                    addRequst2RunningQueue(getPeripheryListRequest(1, PAGE_SIZE));
                } else if (mListBottomType == ListBottomType.ACTIVITY) {
                    // The activities list always asks for page 1 with 5 rows.
                    addRequst2RunningQueue(getRequestActivites(1, 5));
                }

            } else {
                if (mListBottomType == ListBottomType.BUSSINESS) {
                    addYJLGsonRequest2QueueByTag(getRequestData(1), "bussiness", LoadingUiType.SILENCE);
                    startQueueRequests(true, "bussiness");
                } else if (mListBottomType == ListBottomType.COUNPON) {
                    addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), "bussiness", LoadingUiType.SILENCE);
                    startQueueRequests(true, "bussiness");
                } else if (mListBottomType == ListBottomType.ACTIVITY) {
                    addYJLGsonRequest2QueueByTag(getRequestActivites(1, 5), "bussiness", LoadingUiType.SILENCE);
                    startQueueRequests(true, "bussiness");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs before the title exists as well, so a missing title is skipped.
        if (mHomeTitle == null) {
            return;
        }
        // Alpha follows how far the first row has scrolled: with a 120 px title and the first row
        // 60 px up, alpha is 60 / 120 * 255, which is 127 after truncation.
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = view.getChildAt(0);
            if (firstVisibleItemView != null) {
                int top = -firstVisibleItemView.getTop();
                int height = mHomeTitle.getHeight();
                if (top <= height && top >= 0) {
                    mHomeTitle.setTitleLayoutAlpha((int) ((((float) top) / height) * 255));
                } else {
                    mHomeTitle.setTitleLayoutAlpha(255);
                }
            }
        }
    }

    private YJLGsonRequest<DiscoverActivitiesInfoRes> getRequestActivites(int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Page index and size are sent as strings.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        return new YJLGsonRequest<DiscoverActivitiesInfoRes>("Linli.YaActivityService.activities", params, DiscoverActivitiesInfoRes.
                class,
                this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and the receiver registration made in onCreate, and
        // stops any location client.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (updatePPVReceiver != null) {
            getActivity().unregisterReceiver(updatePPVReceiver);
        }


    }

    /**
     * Refetches the current group with actStatus 2 and the next group with actStatus 1, each on
     * its own tag, for whichever group views the config includes.
     */
    private void updateGroupData() {
        if (mHomeConfigGroupNowView != null) {
            addYJLGsonRequest2QueueByTag(getActivityRequest(mHomeConfigGroupNowView.getActType(), 2), "now_group", LoadingUiType.SILENCE);
            startQueueRequests(false, "now_group");
        }
        if (mHomeConfigGroupNextView != null) {
            addYJLGsonRequest2QueueByTag(getActivityRequest(mHomeConfigGroupNextView.getActType(), 1), "next_group", LoadingUiType.SILENCE);
            startQueueRequests(false, "next_group");
        }
    }

    /**
     * "uppv" reloads the first coupon page when the list has one; "car_info_update" reloads the car list.
     */
    private BroadcastReceiver updatePPVReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // uppv takes effect only after the coupon adapter exists; it reloads the first coupon
            // page under the "default" tag.
            if (intent.getAction().equals("uppv") && searchPeripheryAdapter != null) {
                addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, HomeListFragment.PAGE_SIZE), "default", LoadingUiType.SILENCE);
                startQueueRequests(true, "default");
            } else if (intent.getAction().equals("car_info_update")) {
                // Reloads the car list under the "car_" tag, the same tag whenConfigViewsAllAdded
                // uses.
                addYJLGsonRequest2QueueByTag(getMyCarInfoReq(), "car_", LoadingUiType.SILENCE);
                startQueueRequests(false, "car_");
            }
        }
    };
}
