/*
 * Runs a config-driven "Discover" list page whose main rows are nearby preferential offers loaded
 * page by page into a CouponsAdapter. On create it starts a one-shot location fix and registers a
 * receiver for the "uppv" broadcast, which reloads the first page of offers. Config modules are
 * turned into views; when a "viewItem_999" module is present, a hidden business view is added and
 * a seller request is sent. Seller responses go to a separate seller adapter and decide whether
 * that business view is visible. mLat and mLon stay at -1 until a fix arrives, and the seller
 * request adds coordinates only after that. Scrolling switches the header title and the search
 * icon.
 */
package com.mobile.community.fragment.firstui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mobile.community.widgets.config.HomeConfigOneView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边优惠页
 */
public class RecoverListNewFragment extends BaseConfigListFrag implements
    View.OnClickListener, AbsListView.OnScrollListener
{

    /**
     * Created in onCreate and stopped after the first location callback, and again in onDestroy.
     */
    private LocationClient mLocationClient;

    /**
     * Filled only from Sellers responses in onBindData; its item count decides whether
     * homeConfigOneView is shown.
     */
    private SurroundingListAdapter surroundingListAdapter = null;

    /**
     * Assigned only in getViewsFromFactory when a "viewItem_999" module is found; it starts hidden
     * and is shown once sellers are loaded.
     */
    HomeConfigOneView homeConfigOneView = null;

    /**
     * Reset and set in getViewsFromFactory; whenConfigViewsAllAdded reads it to decide whether to
     * request sellers at all.
     */
    private boolean hasBussinessModule = false;

    /**
     * Page size for seller requests only; a seller page shorter than this marks loading as over.
     */
    private int pageSize = 10;

    /**
     * -1 means no fix yet; only a network or GPS fix overwrites it, together with mLat.
     */
    private double mLon = -1;

    private double mLat = -1;

    /**
     * Backs the main list; its item count is used to derive the next page index.
     */
    private CouponsAdapter searchPeripheryAdapter = null;

    /**
     * Inflated in initViews; as a list header it shifts item positions, which onItemClick corrects
     * for.
     */
    View listHead = null;

    public static RecoverListNewFragment newInstance()
    {
        return new RecoverListNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Location starts before any request is built, so a fix may be ready before the seller
        // request; this is not guaranteed.
        locationStartPosition();
        IntentFilter filter = new IntentFilter();
        filter.addAction("uppv");
        // Registered on the activity; onDestroy must unregister it with the same activity.
        getActivity().registerReceiver(updatePPVReceiver, filter);
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        mLayoutId = R.layout.fragment_neighborhood;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_neighborhood_find;
    }

    // 获取定位
    private void locationStartPosition()
    {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(true);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // Coordinates come back in the bd09ll system; they are sent unchanged as locationYX.
        option.setCoorType("bd09ll");
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setProdName("ysh");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation location)
            {
                // Other result types leave the coordinates at -1, so no location parameter is sent
                // later.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation)
                {
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                }

                // Stops after the first callback, whatever the result, so only one fix is
                // attempted per fragment.
                mLocationClient.stop();

            }
        });
        if (mLocationClient != null && !mLocationClient.isStarted())
        {
            mLocationClient.start();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restores the default title, because onScroll may have switched it to the offers title.
        setCommutiyTitle();
    }

    /**
     * Builds the seller request for a 1-based page: communityId, type and sortType are fixed at 1.
     * Coordinates are added as "lat,lon" only when both are known, e.g. mLat 31.2 and mLon 121.5
     * give "31.2,121.5". The response is parsed under the "data" key.
     */
    private YJLGsonRequest<Sellers> setRequestData(int pageIndex)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("communityId", String.valueOf(1));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(1));
        params.put("sortType", String.valueOf(1));
        if (mLat != -1 && mLon != -1)
        {
            params.put("locationYX", String.valueOf(mLat + "," + mLon));
        }
        YJLGsonRequest<Sellers> request = new YJLGsonRequest<Sellers>(
            "Business.SellerService.sellers", params, Sellers.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * 周边优惠列表请求
     */
    private YJLGsonRequest<PeripheryPreferentialList> getPeripheryListRequest(
        int pageIndex, int pageSize)
    {
        // Offers request with type 3 and no search key; callers pass page 1 for a reload.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("type", 3);
        return new YJLGsonRequest<PeripheryPreferentialList>(
            "Business.SurroundingService.preferentials", params,
            PeripheryPreferentialList.class, this);
    }

    @Override
    protected void setTitleData()
    {
        setCommutiyTitle();
        // Left controls are hidden and a search icon is set on the right; tapping it opens
        // SearchPeripheryDiscountActivity, and the back handler does nothing.
        mHeadLayout.hideLeftImg();
        mHeadLayout.hideLeftButton();
        mHeadLayout
            .setRightImageResource(R.drawable.search_icon_selector);
        mHeadLayout
            .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
            {
                @Override
                public void onBackClickListener()
                {
                }

                @Override
                public void onRightClickListener()
                {
                    Intent resultIntent = new Intent(getActivity(),
                        SearchPeripheryDiscountActivity.class);
                    getActivity().startActivity(resultIntent);
                }
            });
        // List setup runs here, so it happens when the base class sets up the title.
        initViews();
    }

    private void setCommutiyTitle()
    {
        mHeadLayout.setTitleText("发现");
    }

    private void initViews()
    {
        mListView.setScrollbarFadingEnabled(true);
        surroundingListAdapter = new SurroundingListAdapter(getActivity(), 1);
        searchPeripheryAdapter = new CouponsAdapter(getActivity());
        // The list displays offers from the coupons adapter; seller data is kept in its own
        // adapter.
        mListView.setAdapter(searchPeripheryAdapter);
        listHead = getActivity().getLayoutInflater().inflate(
            R.layout.periphery_recommend_head, null);
        // This header shifts every item position by one, which onItemClick corrects for.
        mListView.addHeaderView(listHead);
        mListView.setOnItemClickListener(this);
        // The fragment itself receives item clicks and scroll events, and it passes each one to
        // the base class first.
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // No view ids are matched, so every click ends in default.
        switch (view.getId())
        {
            default:
                break;
        }
    }

    @Override
    public void onBindData(Object data, Object extra, boolean isloadMore)
    {
        super.onBindData(data, extra, isloadMore);
        if (data instanceof Sellers)
        {
            List<Seller> infos = ((Sellers)data).getInfos();
            if (mLat != -1 && mLon != -1)
            {
                // 有定位信息的时候显示距离
                surroundingListAdapter.setShowDistance(true);
            }

            // The seller list is cleared on a top refresh or on any non-load-more result, so a new
            // first page replaces old rows instead of adding to them.
            if (isTopRefreshing())
            {
                surroundingListAdapter.clearSellerList();
            }
            if (!isloadMore)
            {
                surroundingListAdapter.clearSellerList();
            }
            if (infos != null && infos.size() > 0)
            {
                surroundingListAdapter.addSellerList(infos);
            }
            // A full page means more may follow: with pageSize 10, 10 sellers keep loading open,
            // while 7 sellers or null close it.
            if (infos != null && infos.size() >= pageSize)
            {
                setLoadOver(false);
            }
            else
            {
                setLoadOver(true);
            }
            surroundingListAdapter.notifyDataSetChanged();

            // The business view is visible only when the module exists and at least one seller is
            // loaded.
            if (surroundingListAdapter.getCount() > 0 && hasBussinessModule)
            {
                homeConfigOneView.setVisibility(View.VISIBLE);
            }
            else
            {
                homeConfigOneView.setVisibility(View.GONE);
            }
        }
        else if (data instanceof PeripheryPreferentialList)
        {
            PeripheryPreferentialList list = (PeripheryPreferentialList)data;

            // Load-more results are appended; any other result replaces the offer list.
            if (isloadMore)
            {
                searchPeripheryAdapter.addAll(list.getInfos());
            }
            else
            {
                searchPeripheryAdapter.replaceAll(list.getInfos());
            }
            // Uses PAGE_SIZE from the base class, not the seller pageSize field.
            setLoadMoreState(list.getInfos(), PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data)
    {
        // Always false, so the empty-data UI is never shown on this page.
        return false;
    }

    @Override
    protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp modules)
    {
        List<ConfigBaseModuleView> viewList = new ArrayList<ConfigBaseModuleView>();
        // With no config an empty list is returned and no business module is recorded.
        if (modules == null)
        {
            return viewList;
        }
        for (ConfigPage configPage : modules.getConfPages())
        {
            // Only the page with this code contributes views; all other pages are skipped.
            if ("YGJ_2_YSH_ME".equals(configPage.getPageCode()))
            {

                List<ConfigModule> configList = configPage.getConfModules();
                if (configList == null)
                {
                    // Returns early with the views collected so far if the matching page has no
                    // module list.
                    return viewList;
                }
                int size = configList.size();
                // Reset before the scan so the flag reflects only the modules of the current page.
                hasBussinessModule = false;
                for (int i = 0; i < size; i++)
                {
                    ConfigModule configModule = configList.get(i);
                    if (configModule != null)
                    {
                        // Modules the factory can build are added with their own layout params; a
                        // null result is kept only for the "viewItem_999" style.
                        ConfigBaseModuleView configBaseModuleView = ConfigViewFactory
                            .getConfigView(getActivity(), configModule);
                        if (configBaseModuleView != null)
                        {
                            configBaseModuleView
                                .setLayoutParams(configBaseModuleView
                                    .generateLayouParams());
                            viewList.add(configBaseModuleView);
                        }
                        else if ("viewItem_999".equals(configModule
                            .getContentStyle()))
                        {
                            hasBussinessModule = true;
                            homeConfigOneView = new HomeConfigOneView(
                                getActivity());
                            homeConfigOneView.setConfigModule(configModule);
                            android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                            homeConfigOneView.setLayoutParams(param);
                            // Added hidden; onBindData shows it once sellers are available.
                            homeConfigOneView.setVisibility(View.GONE);
                            viewList.add(homeConfigOneView);
                            continue;
                        }
                    }
                }
            }
        }
        return viewList;
    }

    @Override
    protected void whenConfigViewsAllAdded(boolean showLoading)
    {
        // Without a business module no seller request is sent and loading is marked over.
        if (hasBussinessModule)
        {
            setLoadOver(false);
            if (showLoading)
            {
                // With showLoading the request goes to the running queue; otherwise it is sent
                // under the "silence" tag with the SILENCE UI type.
                addRequst2RunningQueue(setRequestData(1));
            }
            else
            {
                addYJLGsonRequest2QueueByTag(setRequestData(1), "silence",
                    BaseNewFragment.LoadingUiType.SILENCE);
                startQueueRequests(true, "silence");
            }
        }
        else
        {
            setLoadOver(true);
        }
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType)
    {
        // The next page index is derived from the number of offers already loaded and PAGE_SIZE.
        addYJLGsonRequest2QueueByTag(
            getPeripheryListRequest(getPageIndex(searchPeripheryAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), tag,
            loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType)
    {
        super.firstLoaindData(tag, loadingUiType);
        // The first load always fetches offer page 1 after the base first-load work.
        addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType)
    {
        // Reopens loading, then sends offer page 1 first. Cached config requests are queued under
        // the same tag and started only when there are any.
        setLoadOver(false);
        List<YJLGsonRequest> configRequests = getConfigRequests();
        addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), tag, loadingUiType);
        startQueueRequests(true, tag);
        for (YJLGsonRequest yjlGsonRequest : configRequests)
        {
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, tag, loadingUiType);
        }
        if (configRequests.size() > 0)
        {
            startQueueRequests(false, tag);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mLocationClient != null)
        {
            // Stops location updates in case the one-shot fix never arrived.
            mLocationClient.stop();
        }
        if (updatePPVReceiver != null)
        {
            // Unregisters the receiver registered in onCreate on the same activity.
            getActivity().unregisterReceiver(updatePPVReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        super.onItemClick(adapterView, view, position, id);

        // Converts the list position to an adapter index: with one header, position 0 gives -1 and
        // is ignored, and position 3 opens item 2.
        int listIndex = position - mListView.getHeaderViewsCount();
        if (listIndex >= 0)
        {
            final List<PeripheryPreferentialItem> list = searchPeripheryAdapter.getData();
            // Positions past the data, such as a footer, are ignored.
            if (listIndex < list.size())
            {
                CouponsDetailActivity.start(mActivity, list.get(listIndex));
            }
        }
    }

    /**
     * Any "uppv" broadcast reloads offer page 1 under the "default" tag with PULLUPDOWN loading.
     */
    private BroadcastReceiver updatePPVReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("uppv"))
            {
                addYJLGsonRequest2QueueByTag(
                    getPeripheryListRequest(1, PAGE_SIZE), "default", BaseNewFragment.LoadingUiType.PULLUPDOWN);
                startQueueRequests(true, "default");
            }
        }
    };

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

        if (mHeadLayout != null)
        {
            // Past the first two rows the title switches to the offers title with the search icon;
            // at firstVisibleItem 0 or 1 the "发现" title returns and the icon is hidden.
            if (firstVisibleItem > 1)
            {
                mHeadLayout.setTitleText("周边优惠");
                mHeadLayout
                    .setRightImageResource(R.drawable.search_icon_selector);
            }
            else
            {
                mHeadLayout.setTitleText("发现");
                mHeadLayout.hideRightImg();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // Only passes the event to the base class.
        super.onScrollStateChanged(absListView, scrollState);
    }
}
