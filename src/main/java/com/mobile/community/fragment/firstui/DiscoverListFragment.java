/*
 * Drives the Discover tab: a list whose top modules come from the remote config page
 * "YGJ_2_YSH_FX" and whose rows are either nearby sellers or coupons. Which body is used depends
 * on the special module styles found in the config. getViewsFromFactory sets the two mode flags
 * and builds listHeadView. whenConfigViewsAllAdded uses the flags to request the first page, and
 * initViews uses them to pick the adapter. A one-shot location lookup started in onCreate supplies
 * coordinates for seller requests. An "uppv" broadcast, sent after a coupon is received, silently
 * reloads the coupon list.
 */
package com.mobile.community.fragment.firstui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.activity.SearchPeripheryDiscountActivity;
import com.mobile.community.adapter.CouponsAdapter;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialList;
import com.mobile.community.fragment.BaseConfigListFrag;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;
import com.mobile.community.widgets.config.CounponHeadView;
import com.mobile.community.widgets.config.HomeConfigOneView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverListFragment extends BaseConfigListFrag implements View.OnClickListener {

    /**
     * Only one of the two adapters is created by initViews, depending on hasBussinessModule; the
     * other stays null.
     */
    private SurroundingListAdapter surroundingListAdapter = null;

    private CouponsAdapter searchPeripheryAdapter = null;

    /**
     * Header view for the chosen list mode. It is kept hidden until that list has items.
     */
    ConfigBaseModuleView listHeadView = null;

    /**
     * The two flags are never both true: each special-module branch sets one and clears the other,
     * and the seller branch is skipped once the coupon flag is set.
     */
    protected boolean hasBussinessModule = false;

    protected boolean hasCounponModule = false;
    /**
     * Page size for seller requests and seller paging. Coupon requests use the base PAGE_SIZE
     * instead.
     */
    private int pageSize = 10;

    private LocationClient mLocationClient;

    /**
     * -1 marks "no location fix". Both the locationYX parameter and the distance display check it.
     */
    private double mLon = -1;
    private double mLat = -1;

    public static DiscoverListFragment newInstance() {
        return new DiscoverListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started early so coordinates may be ready before the first seller request. If they are
        // not, that request simply goes without locationYX.
        locationStartPosition();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("uppv");
        // Registered on the host activity; onDestroy unregisters it.
        getActivity().registerReceiver(updatePPVReceiver, filter2);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fragment_neighborhood;
        super.createView(inflater);
        setNeedHead(true);
    }

    private void locationStartPosition() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(true);// 不杀死服务进程
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        // bd09ll selects Baidu's latitude/longitude coordinate system for the returned fix.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setProdName("ysh");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only network or GPS fixes are accepted; any other result type leaves the
                // coordinates at -1.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeGpsLocation) {
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                }
                // The client stops after the first callback, whatever its result, so the lookup
                // happens once.
                mLocationClient.stop();
            }
        });

        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is read from config again on each resume.
        setCommutiyTitle();
    }

    /**
     * Builds the seller page request. communityId, type and sortType are fixed at "1", and every
     * value is sent as a string.
     */
    private YJLGsonRequest<Sellers> getRequestData(int pageIndex) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("communityId", String.valueOf(1));
        request.put("pageIndex", String.valueOf(pageIndex));
        request.put("pageSize", String.valueOf(pageSize));
        request.put("type", String.valueOf(1));
        request.put("sortType", String.valueOf(1));
        if (mLat != -1 && mLon != -1) {
            // Coordinates go as "lat,lon", for example 31.2 and 121.4 give "31.2,121.4".
            request.put("locationYX", mLat + "," + mLon);
        }
        YJLGsonRequest<Sellers> command = new YJLGsonRequest<Sellers>("Business.SellerService.sellers", request,
                Sellers.class, this);
        command.setParserKey("data");
        return command;
    }


    /**
     * Coupon list request with type fixed at 3. Page numbers go as integers, unlike the seller
     * request.
     */
    private YJLGsonRequest<PeripheryPreferentialList> getPeripheryListRequest(int pageIndex, int pageSize) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("pageIndex", pageIndex);
        request.put("pageSize", pageSize);
        request.put("type",3);
        return new YJLGsonRequest<PeripheryPreferentialList>("Business.SurroundingService.preferentials", request, PeripheryPreferentialList.class, this);
    }



    @Override
    protected void setTitleData() {
        setCommutiyTitle();
        mHeadLayout.hideLeftImg();
        mHeadLayout.hideLeftButton();
        // The search icon is set but hidden; onScroll shows it once the list scrolls past its
        // first row.
        mHeadLayout.setRightImageResource(R.drawable.search_icon_selector);
        mHeadLayout.hideRightImg();
        mHeadLayout.hideRighLayout();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
               // The right button opens the coupon search screen.
               Intent intent = new Intent(getActivity(),SearchPeripheryDiscountActivity.class);
                getActivity().startActivity(intent);
            }

            // The left button is hidden, so the back callback does nothing.
            @Override
            public void onBackClickListener() {

            }
        });
    }


    private void setCommutiyTitle() {
        // Uses the config page title when available, with "发现" as the fallback.
        String titleText = getConfigTitle("YGJ_2_YSH_FX", "发现");
        mHeadLayout.setTitleText(titleText);
    }

    private void initViews() {
        mListView.setScrollbarFadingEnabled(true);
        // Seller mode removes the scroll listener, so the title swap in onScroll only runs in
        // coupon mode.
        if (hasBussinessModule) {
            surroundingListAdapter = new SurroundingListAdapter(getActivity(), 1);
            mListView.setAdapter(surroundingListAdapter);
            mListView.setOnScrollListener(null);
        } else {
            searchPeripheryAdapter = new CouponsAdapter(getActivity());
            mListView.setFooterDividersEnabled(false);
            mListView.setHeaderDividersEnabled(false);
            setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)) ,1);
            mListView.setAdapter(searchPeripheryAdapter);
            mListView.setOnScrollListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onBindData(Object data, Object requestKey, boolean parsered) {
        super.onBindData(data, requestKey, parsered);
        if (data instanceof Sellers) {
            Sellers sellers = (Sellers) data;
            List<Seller> sellerList = sellers.getInfos();
            // Distances are shown only when a location fix was obtained.
            if (mLat != -1 && mLon != -1) {
                surroundingListAdapter.setShowDistance(true);
            }
            // When parsered is false, the seller list is cleared before the new page is added;
            // otherwise the page is appended. The coupon branch applies the same rule with addAll
            // and replaceAll.
            if (!parsered) {
                surroundingListAdapter.clearSellerList();
            }

            if (sellerList != null && sellerList.size() > 0) {
                surroundingListAdapter.addSellerList(sellerList);
            }
            setLoadMoreState(sellerList, PAGE_SIZE);
            surroundingListAdapter.notifyDataSetChanged();
            // The header shows only when the list has items and the matching mode is active.
            if (surroundingListAdapter.getCount() > 0 && hasBussinessModule) {

                listHeadView.setVisibility(View.VISIBLE);
            } else {

                listHeadView.setVisibility(View.GONE);
            }
        } else if (data instanceof PeripheryPreferentialList) {
            PeripheryPreferentialList sellers = (PeripheryPreferentialList) data;
            List<PeripheryPreferentialItem> sellerList = sellers.getInfos();
            if (parsered) {
                this.searchPeripheryAdapter.addAll(sellerList);
            } else {
                this.searchPeripheryAdapter.replaceAll(sellerList);
            }
            setLoadMoreState(sellerList, PAGE_SIZE);
            if (searchPeripheryAdapter.getCount() > 0 && hasCounponModule) {


                listHeadView.setVisibility(View.VISIBLE);
            } else {

                listHeadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        return false;
    }

    @Override
    protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp) {
        List<ConfigBaseModuleView> views = new ArrayList<ConfigBaseModuleView>();
        if (configApp != null) {
            for (ConfigPage configPage : configApp.getConfPages()) {
                // Only modules on the Discover page code are turned into views, in config order.
                if ("YGJ_2_YSH_FX".equals(configPage.getPageCode())) {
                    List<ConfigModule> configElemntViews = configPage.getConfModules();
                    if (configElemntViews == null) {
                        // A null module list returns early, before the flags are reset, so the
                        // previous mode stays in effect.
                        return views;
                    }
                    int count = configElemntViews.size();
                    // Flags are reset before each scan, so a new config decides the mode afresh.
                    hasBussinessModule = false;

                    hasCounponModule = false;
                    for (int i = 0; i < count; i++) {
                        ConfigModule configModule = configElemntViews.get(i);
                        if (configModule != null) {
                            ConfigBaseModuleView view = ConfigViewFactory.getConfigView(getActivity(),
                                    configModule);
                            // The special styles are only checked when the factory returns no view
                            // for the module.
                            if (view != null) {
                                LinearLayout.LayoutParams params = view.generateLayouParams();
                                view.setLayoutParams(params);
                                views.add(view);
                            } else if (!hasCounponModule
                                    && "viewItem_999".equals(configModule.getContentStyle())) {

                                hasBussinessModule = true;
                                hasCounponModule = false;
                                listHeadView = new HomeConfigOneView(getActivity());

                                listHeadView.setConfigModule(configModule);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                listHeadView.setLayoutParams(params);
                                // The header starts hidden; onBindData shows it once the list has
                                // rows.
                                listHeadView.setVisibility(View.GONE);
                                views.add(listHeadView);
                            } else if (!hasCounponModule
                                    && "viewItem_997".equals(configModule.getContentStyle())) {
                                //优惠券模块
                                hasCounponModule = true;
                                hasBussinessModule = false;
                                listHeadView = new CounponHeadView(getActivity());

                                listHeadView.setConfigModule(configModule);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                listHeadView.setLayoutParams(params);
                                listHeadView.setVisibility(View.GONE);
                                views.add(listHeadView);
                            }
                        }
                    }
                }
            }
        }
        return views;
    }

    @Override
    protected void whenConfigViewsAllAdded(boolean parsered) {
        // With neither special module, nothing is listed, so loading is marked over and no list
        // request is sent.
        if (!hasBussinessModule && !hasCounponModule) {
            setLoadOver(true);
        } else {
            setLoadOver(false);
            // When parsered is true, page 1 joins the running queue; otherwise it goes to a
            // separate "silence" queue with no loading UI.
            if (parsered) {
                if (hasBussinessModule) {
                    addRequst2RunningQueue(getRequestData(1));
                } else {
                    addRequst2RunningQueue(getPeripheryListRequest(1, PAGE_SIZE));
                }
            } else {
                if (hasBussinessModule) {
                    addYJLGsonRequest2QueueByTag(getRequestData(1), "silence", BaseNewFragment.LoadingUiType.SILENCE);
                } else {
                    addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), "silence", BaseNewFragment.LoadingUiType.SILENCE);
                }
                startQueueRequests(true, "silence");
            }
        }
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        if (hasBussinessModule) {
            // The seller page is count / pageSize + 1. For example, 20 rows give page 3, and 25
            // rows also give page 3 through integer division.
            addYJLGsonRequest2QueueByTag(getRequestData(surroundingListAdapter.getCount() / pageSize + 1), requestTag,
                    uiType);
            startQueueRequests(false, requestTag);
        } else {
            addYJLGsonRequest2QueueByTag(getPeripheryListRequest(getPageIndex(searchPeripheryAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), requestTag,
                    uiType);
            startQueueRequests(true, requestTag);
        }

    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        setLoadOver(false);
        // Refresh resends the config requests and adds page 1 of whichever list mode is active.
        // The queue starts only if at least one request was collected.
        List<YJLGsonRequest> mRequest = getConfigRequests();
        if (hasBussinessModule) {
            mRequest.add(getRequestData(1));
        } else if (hasCounponModule) {
            mRequest.add(getPeripheryListRequest(1, PAGE_SIZE));
        }
        for (YJLGsonRequest request : mRequest) {
            addYJLGsonRequest2QueueByTag(request, requestTag, uiType);
        }
        if (mRequest.size() > 0) {
            startQueueRequests(false, requestTag);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        position = position - mListView.getHeaderViewsCount();
        if (position >= 0) {
            // Only coupon rows open a detail screen; seller mode does nothing here beyond the base
            // handler.
            if (!hasBussinessModule) {
                List<PeripheryPreferentialItem> datas = searchPeripheryAdapter.getData();
                if (datas != null && position < datas.size()) {
                    CouponsDetailActivity.start(mActivity, datas.get(position));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any lookup still running and removes the receiver registered in onCreate.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (updatePPVReceiver != null) {
            getActivity().unregisterReceiver(updatePPVReceiver);
        }
    }


    private BroadcastReceiver updatePPVReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads page 1 of the coupons silently, and only in coupon mode.
            if (action.equals("uppv") && hasCounponModule) {
                addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), "default",
                        BaseNewFragment.LoadingUiType.SILENCE);
                startQueueRequests(true, "default");
            }
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mHeadLayout != null) {
            // Once the first visible row is past index 0, the title becomes "周边优惠" with the search
            // icon. Scrolling back restores the literal "发现", not the config title.
            if (firstVisibleItem >= 1) {
                mHeadLayout.setTitleText("周边优惠");
                mHeadLayout.showRightImg();
            } else {
                mHeadLayout.setTitleText("发现");
                mHeadLayout.hideRightImg();
                mHeadLayout.hideRighLayout();
            }
        }
    }
}
