/*
 * Shows a paged list of nearby sellers under three filter tabs (category, community, sort),
 * loading sellers from "Business.SellerService.sellers" and filling the category and community
 * tabs from two other requests. On create it starts a one-shot location request; if a network or
 * GPS fix arrives, its latitude and longitude go into each seller request and turn on distance
 * display. Each request is built from shared fields (community, catalog, search key, show type,
 * sort), which the filter tabs and the search result update before queuing a fresh page-one
 * request. onBindData routes each response by its type: sellers to the list, catalogs to the left
 * tab, communities to the middle tab. EventBus events and detail-screen results then patch single
 * sellers in place.
 */
package com.mobile.community.fragment.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.activity.SurroundingActivity;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.Area;
import com.mobile.community.bean.Catalog;
import com.mobile.community.bean.Catalogs;
import com.mobile.community.bean.NeighborCommunities;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.SurroundingListFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.extabview.ExpandTabView;
import com.mobile.community.widgets.extabview.ViewLeft;
import com.mobile.community.widgets.extabview.ViewMiddle;
import com.mobile.community.widgets.extabview.ViewRight;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周边列表
 *
 */
public class SurroundingListFragment extends BaseNewListViewFragment implements View.OnClickListener {

    /**
     * 定位链接
     */
    public static final int LOCATION_DONE = 0;
    /**
     * Starts at 3 but initDataOnActivityCreated sets it to 1 before the adapter is built; it is
     * sent as the "type" request parameter, passed to the adapter, and chooses the branch in
     * onEventMainThread.
     */
    private int type = 3;

    /**
     * Request code for a seller detail screen; onActivityResult uses it to swap in the updated
     * seller returned in the "seller" extra.
     */
    public static final int REQUEST_SURROUNDING_DETAIL = 2;
    /**
     * 筛选Bar
     */
    private ExpandTabView expandTabView = null;
    /**
     * The three tab panels are stored in mViewArray in this order, so a panel's index is also its
     * tab title index in getPositon and onRefresh.
     */
    private ViewLeft viewLeft = null;//商家类型筛选
    private ViewMiddle viewMiddle = null;//社区筛选
    private ViewRight viewRight = null;//商家排序


    /**
     * 数据集合
     */
    private ArrayList<Seller> sellers = new ArrayList<Seller>();
    /**
     * Catalog and area lists are replaced wholesale on each response and handed to the left and
     * middle panels.
     */
    private List<Catalog> catalogs = new ArrayList<Catalog>();
    private List<Area> areas = new ArrayList<Area>();

    /**
     * 需要添加的视图 数组
     */
    private ArrayList<View> mViewArray = null;

    /**
     * 标题栏
     */
    private ImageView searchBtn = null;

    /**
     * 适配器
     */
    private SurroundingListAdapter surroundingListAdapter = null;

    /**
     * 请求参数
     */
    private int mSellerCatalogId = -1;
    /**
     * -1 marks a filter as unset; getRequestData omits catalog and showType while they are -1, but
     * always sends sortType, even as -1.
     */
    private int mCommunityId = -1;
    private String mSearchKey = null;
    private int mShowType = -1;
    private int mSortType = -1;

    /**
     * Request code for the search screen; its result sets mSearchKey and reloads from page one.
     */
    private static final int REQUEST_SEARCH_LIST = 1;

    /**
     * 经纬度
     */
    private double mLon = -1;
    /**
     * Coordinates stay at -1 until a network or GPS fix arrives; both must differ from -1 before
     * locationYX is sent or distance is shown.
     */
    private double mLat = -1;
    private LocationClient mLocationClient;

    public static SurroundingListFragment newInstance(){
        return new SurroundingListFragment();
    }

    public SurroundingListFragment(){}

    /**
     * 增加零售商表扬次数
     */
    public void onEventMainThread(SurroundingListFragmentEvent event) {
        int index = event.getIndex();
        List<Seller> sellers = surroundingListAdapter.getmSellers();

        if (type == 1) {
            //我要表扬，在线商城
            Seller seller = sellers.get(index);
            float likeCount = seller.getLikeCount();
            // Counts the new vote as a like: with 3 likes and 1 unlike, (3+1)/(3+1+1)*100 = 80,
            // formatted as "80.00%"; the ".00" pattern prints no leading zero, so 0 gives ".00%".
            float newLikeRate = (float) (likeCount + 1) / (float) (likeCount + seller.getUnlikeCount() + 1) * 100;
            seller.setLikeRate(new DecimalFormat(".00").format(newLikeRate) + "%");
            seller.setLikeFlag(1);
        }

        if (type == 2) {
            //我要吐槽，在线商城
            Seller seller = sellers.get(index);
            float likeCount = seller.getLikeCount();
            // Counts the new vote as a dislike, so only the denominator grows: 3 likes and 1
            // unlike give 3/5*100 = 60, shown as "60.00%".
            float newLikeRate = likeCount / (float) (likeCount + seller.getUnlikeCount() + 1) * 100;
            seller.setLikeRate(new DecimalFormat(".00").format(newLikeRate) + "%");
            seller.setHateFlag(1);
        }
        surroundingListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts before EventBus registration, so a fix can arrive before the list
        // exists; it only sets mLat and mLon.
        locationStartPosition();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取定位的经纬度
     */
    private void locationStartPosition() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(true);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setProdName("ysh");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Any other result type leaves the coordinates at -1; the client is stopped after
                // the first callback whether or not it held a usable fix.
                if(location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation){
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                }
                LogUtils.e("mLat "+mLat+" mLon "+mLon);
                mLocationClient.stop();
            };
        });

        // LocationClient is stopped again in onDestroy, so a fragment destroyed before the first
        // callback does not keep locating.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fragment_surrounding_list;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void initDataOnActivityCreated() {
        Intent intent = getActivity().getIntent();
        // With no logged-in user, requests fall back to community id 1.
        if(CommunityApplication.getUserInfo() != null){
            mCommunityId = CommunityApplication.getUserInfo().getCommunityId();
        }else{
            mCommunityId = 1;
        }
        // The host activity's intent must carry a "showType" extra whose string form is an
        // integer; a missing extra throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        mShowType = Integer.parseInt(intent.getSerializableExtra("showType").toString());
        // type must be set before setInitialView, which passes it to the adapter constructor.
        type = 1;
        setTitleData();
        setInitialView();
    }

    /**
     * 初始化筛选器内容
     */
    private void setInitialView() {
        expandTabView = (ExpandTabView) mContentView.findViewById(R.id.expandtab_view);
        viewLeft = new ViewLeft(getActivity());
        viewMiddle = new ViewMiddle(getActivity());
        viewRight = new ViewRight(getActivity());

        // The title texts below are added in the same order as the panels, so title index i labels
        // panel i.
        mViewArray = new ArrayList<View>();
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部分类");
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if(userInfo != null){
            mTextArray.add(userInfo.getCommunityShortName());
        }else{
            mTextArray.add("选择小区");
        }
        mTextArray.add("智能排序");

        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setVisibility(View.VISIBLE);

        // Listeners read viewLeft, viewMiddle and viewRight, so they are attached only after all
        // three panels exist.
        initListener();

        surroundingListAdapter = new SurroundingListAdapter(getActivity(), type);
        mListView.setAdapter(surroundingListAdapter);

    }

    /**
     * 设置标题内容
     */
    private void setTitleData() {
        // getArguments() must be non-null; without a "configFunBean" the default title is used.
        ConfigFunction gongGaoBean = (ConfigFunction) getArguments().getSerializable("configFunBean");
        String title = "周边商家";//默认标题
        if (gongGaoBean != null) {
            title = gongGaoBean.getHeadline();
        }
        mHeadLayout.setTitleText(title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.surrounding_map_icon_selector);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            // Opens the map with the current community and show type, then closes this screen
            // instead of returning to it.
            @Override
            public void onRightClickListener() {
                //跳转到周边地图
                Intent intent = new Intent(getActivity(),
                        SurroundingActivity.class);
                intent.putExtra("communityId", mCommunityId);
                intent.putExtra("showType", mShowType);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
        searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
        // The search button is hidden here, yet it keeps this fragment as its click listener for
        // onClick.
        searchBtn.setVisibility(View.GONE);
        searchBtn.setOnClickListener(this);
    }

    /**
     * 周边请求
     * @param needRefresh 为true时从第一页开始请求
     */
    private YJLGsonRequest<Sellers> getRequestData(boolean needRefresh) {
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("communityId", String.valueOf(mCommunityId));
        // Paging derives the next page from rows already loaded: a list holding twice PAGE_SIZE
        // rows asks for page 3, while a refresh always asks for page 1.
        int pageIndex = 1;
        if (!needRefresh) {
            pageIndex += surroundingListAdapter.getCount() / PAGE_SIZE;
        }
        para.put("pageIndex", String.valueOf(pageIndex));
        para.put("pageSize", String.valueOf(PAGE_SIZE));
        para.put("type", String.valueOf(type));
        if (mLat != -1 && mLon != -1) {
            para.put("locationYX", mLat+","+mLon);
        }
        if(mSellerCatalogId != -1){
            para.put("sellerCatalogId", String.valueOf(mSellerCatalogId));
        }
        if (mSearchKey != null) {
            para.put("searchKey", mSearchKey);
        }

        if (mShowType != -1) {
            para.put("showType", String.valueOf(mShowType));
        }

        para.put("sortType", String.valueOf(mSortType));

        YJLGsonRequest<Sellers> gsonRequest = new YJLGsonRequest<Sellers>(
                "Business.SellerService.sellers", para, Sellers.class, this);
        //有时候需要切换社区

        gsonRequest.setNeedCommunityId(false);
        gsonRequest.setParserKey("data");
        return gsonRequest;
    }

    /**
     * 获取分类
     */
    private YJLGsonRequest<Catalogs> getOptionRequestCatalogs() {
        HashMap<String, String> para = new HashMap<String, String>();
        // Integer.MAX_VALUE as page size asks for every catalog in one response.
        para.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        //分类接口User切换社区后要修改
        para.put("communityId", String.valueOf(mCommunityId));
        YJLGsonRequest<Catalogs> mGsonRequest = new YJLGsonRequest<Catalogs>(
                "Business.SellerService.catalogs", para, Catalogs.class, this);
        mGsonRequest.setNeedCommunityId(false);
        mGsonRequest.setParserKey("data");
        return mGsonRequest;
    }

    /**
     * 获取附近的小区
     */
    private YJLGsonRequest<NeighborCommunities> getOptionRequestNear() {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("communityId", String.valueOf(mCommunityId));
        YJLGsonRequest<NeighborCommunities> mGsonRequest = new YJLGsonRequest<NeighborCommunities>("base.communityService.neighborCommunities"
                , params, NeighborCommunities.class, this);
        mGsonRequest.setParserKey("data");
        mGsonRequest.setNeedCommunityId(false);
        return mGsonRequest;
    }

    /**
     * 筛选器选择后的监听动作
     */
    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(int sellerCatalogId, String showText) {
                // The panel is closed and retitled first; the catalog id must be stored before
                // getRequestData(true) reads it.
                onRefresh(viewLeft, showText);
                mSellerCatalogId = sellerCatalogId;
                //请求商家列表
                clearAllRequestManagerUI();
                // Community and seller requests share one tag and start together, and results
                // reach onBindData by type.
                addYJLGsonRequest2QueueByTag(getOptionRequestNear(), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                addYJLGsonRequest2QueueByTag(getRequestData(true), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "viewLeft");
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(int communityId, String showText) {
                onRefresh(viewMiddle, showText);
                // Changing community refetches both the neighbor list and page one of sellers for
                // the new id.
                mCommunityId = communityId;
                //请求附近社区
                addYJLGsonRequest2QueueByTag(getOptionRequestNear(), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                addYJLGsonRequest2QueueByTag(getRequestData(true), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "viewLeft");
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {

                //这里是智能排序
                onRefresh(viewRight, showText);
                // The sort value arrives as a string and must parse as an integer or parseInt
                // throws.
                mSortType = Integer.parseInt(distance);
                clearAllRequestManagerUI();
                addYJLGsonRequest2QueueByTag(getRequestData(true), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "viewLeft");
            }
        });
    }

    /**
     * Closes any open panel, then updates the tab title only when the panel is found and its text
     * actually changed.
     */
    private void onRefresh(View view, String showText) {

        if (expandTabView != null) {
            expandTabView.onPressBack();
            int position = getPositon(view);
            if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
                expandTabView.setTitle(showText, position);
            }

        }
    }

    /**
     * Matches by reference, not equals, so only the exact panel instances stored in mViewArray are
     * found; anything else gives -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onBackPressed() {
        // A back press that closes an open filter panel is consumed instead of leaving the screen.
        if (expandTabView != null && expandTabView.onPressBack()) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                //去搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // searchType 2 is passed to SearchActivity, and the result comes back under
                // REQUEST_SEARCH_LIST.
                intent.putExtra("searchType", 2);
                getActivity().startActivityForResult(intent, REQUEST_SEARCH_LIST);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // data must be non-null here, since both branches read extras from it.
            if (requestCode == REQUEST_SEARCH_LIST) {
                //重新搜索刷新数据
                mSearchKey = data.getStringExtra("searchKey");
                mSellerCatalogId = -1;
                onRefresh(viewLeft, "全部分类");
                clearAllRequestManagerUI();
                addYJLGsonRequest2QueueByTag(getRequestData(true), "viewLeft", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "viewLeft");
            }

            if (requestCode == REQUEST_SURROUNDING_DETAIL) {
                //修改其中的一条数据，并通知适配器刷新
                Seller seller = data.getParcelableExtra("seller");
                //查找
                for (int i = 0; i < sellers.size(); i++) {
                    if (sellers.get(i).getSellerId() == seller.getSellerId()) {
                        sellers.remove(i);
                        sellers.add(i, seller);
                        surroundingListAdapter.clearSellerList();
                        surroundingListAdapter.addSellerList(sellers);
                        surroundingListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Loading more sends only the seller request, with needRefresh false so the page index
        // follows the current row count.
        addYJLGsonRequest2QueueByTag(getRequestData(false), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Catalogs, nearby communities and the first seller page are queued under one tag and
        // started together.
        addYJLGsonRequest2QueueByTag(getOptionRequestCatalogs(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getOptionRequestNear(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Pull-to-refresh reloads all three data sets, just as the first load does.
        addYJLGsonRequest2QueueByTag(getOptionRequestCatalogs(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getOptionRequestNear(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object result, Object target, boolean isPage) {
        if (result instanceof Sellers) {
            List<Seller> sellers = ((Sellers) result).getInfos();
            // Distance display is turned on once a location fix exists, but is never turned off
            // here.
            if (mLat != -1 && mLon != -1) {
                surroundingListAdapter.setShowDistance(true);
            }
            // A non-page result is a fresh page one, so both the mirrored list and the adapter are
            // emptied before appending.
            if (!isPage) {
                this.sellers.clear();
                surroundingListAdapter.clearSellerList();
            }
            if (sellers != null) {
                this.sellers.addAll(sellers);
                surroundingListAdapter.addSellerList(sellers);
            }
            // A full page suggests more may follow; a shorter or null page marks the list as fully
            // loaded.
            if (sellers != null && sellers.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            surroundingListAdapter.notifyDataSetChanged();
        } else if (result instanceof Catalogs) {
            catalogs.clear();
            catalogs.addAll(((Catalogs) result).getInfos());
            viewLeft.setData(catalogs);
        } else if (result instanceof NeighborCommunities) {
            areas.clear();
            areas.addAll(((NeighborCommunities) result).getInfos());
            viewMiddle.setData(areas);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no like-rate events reach a destroyed fragment, and stops
        // any location request still running.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public boolean showDataEmptyUI(Object responseObj) {
        // Only an empty or null seller list shows the empty view; catalog and community responses
        // never do.
        if (responseObj instanceof Sellers) {
            List<Seller> sellers = ((Sellers) responseObj).getInfos();
            if (sellers == null || sellers.size() == 0) {
                return true;
            }
        }
        return false;
    }
}
