/*
 * Shows the sellers near a community on a Baidu map, five per page, taken from the paged seller
 * service. The user's stored position is shown as its own marker with a name bubble.
 * onActivityCreated sets up the title and map from the host activity's intent, then queues the
 * first request. onResponseSuccess replaces the sellers list and redraws every overlay. Each
 * seller marker carries its list index as its title, so a marker tap can open a popup for that
 * seller, and the popup can call, navigate or open details. The change button and a search result
 * both rebuild the request from the shared curPage, mSearchKey, mCommunityId and mShowType state.
 */
package com.mobile.community.fragment.business;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.activity.SurroundingDetailActivity;
import com.mobile.community.activity.SurroundingListActivity;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for marker taps, map taps, the search button and the change button, so
 * onMarkerClick and onClick must tell their sources apart by marker reference or view id.
 */
public class SurroundingFragment extends BaseNewFragment implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener,
        OnClickListener {
    //地图相关
    public static final int LOCATION_DONE = 0;     //定位获取成功
    /**
     * The map view's lifecycle is passed on by hand in onResume, onPause and onDestroy below.
     */
    private MapView mMapView = null;  //地图控件
    private BaiduMap mBaiduMap = null; //定义地图操作句柄

    /**
     * Compared by reference in onMarkerClick so that a tap on the user's own pin opens no popup;
     * it stays null until initOverlay runs with a logged-in user.
     */
    private Marker myMarker = null; //我的大头针
    private InfoWindow myInfoWindow = null;

    /**
     * Holds only the current page of sellers; marker titles, popup fields, the call and detail
     * handlers and navigation all look sellers up here by index.
     */
    private ArrayList<Seller> sellers = new ArrayList<>();  //需要显示的小区商家数据

    /**
     * The -1 start value is replaced in setInitialView, where a missing intent extra gives 1.
     */
    private int mCommunityId = -1; //小区ID
    /**
     * While null, no searchKey parameter is sent; it is set only from a search result.
     */
    private String mSearchKey = null;       //搜索关键字
    /**
     * -1 means the showType parameter is left out of the request.
     */
    private int mShowType = -1;

    //标题
    private ImageView searchBtn = null; //搜索按钮

    private static final int REQUEST_SEARCH_MAP = 1; //搜索地图
    /**
     * The onActivityResult below acts only on REQUEST_SEARCH_MAP, so this code leads to no
     * handling in this class.
     */
    private static final int REQUEST_SURROUNDING_DETAIL = 2; //商家详情

    /**
     * Takes no arguments; community and show type are read later from the host activity's intent.
     */
    public static SurroundingFragment newInstance() {
        return new SurroundingFragment();
    }

    /**
     * The SDK has to be initialized with the application context before any map component is used,
     * and the layout holding the MapView is inflated only later, in createView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getActivity().getApplicationContext());
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_surrounding_map, null, false);
    }

    /**
     * The order matters: setInitialView fills mCommunityId and mShowType from the intent, and
     * setRequestData reads them to build the first request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化Title
        setTitleData();

        //初始化界面
        setInitialView();

        //请求网络数据
        setRequestData();

        // 开始执行网络请求
        startDefaultQueueRequests(true);
    }

    /**
     * 初始化界面
     */
    private void setInitialView() {
        Intent intent = getActivity().getIntent();
        // Defaults to community 1 when the extra is missing, so the request always carries a
        // community id.
        mCommunityId = intent.getIntExtra("communityId", 1);
        mShowType = intent.getIntExtra("showType", -1);

        //获取地图控件引用
        mMapView = (MapView) mContentView.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //设置地图Marker覆盖物点击事件监听者
        mBaiduMap.setOnMarkerClickListener(this);
        // The map click handlers below do nothing, but registering them keeps map taps routed to
        // this fragment.
        mBaiduMap.setOnMapClickListener(this);

        // The change button loads the next batch of sellers through onClick.
        mContentView.findViewById(R.id.change_btn).setOnClickListener(this);
    }

    /**
     * 设置Title数据
     */
    private void setTitleData() {
        mHeadLayout.setTitleText(R.string.surrounding_title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.surrounding_list_icon_selector);
        // The back button closes the host. The right button opens the list screen with the same
        // community and show type, then closes this one, so the list replaces the map instead of
        // stacking on it.
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                //返回键
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                //右键跳转到列表页面
                Intent intent = new Intent(getActivity(), SurroundingListActivity.class);
                intent.putExtra("communityId", mCommunityId);
                intent.putExtra("showType", mShowType);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search); //搜索按钮
        // The search button is hidden here but still wired, and onClick handles btn_search if it
        // is shown.
        searchBtn.setVisibility(View.GONE);
        searchBtn.setOnClickListener(this);
    }

    //当前页码
    private int curPage = 1;

    /**
     * Rebuilds the request from current state each time it is called. For example, community 12 on
     * page 2 with no search key or show type sends communityId=12, pageIndex=2, pageSize=5,
     * type=1.
     */
    private void setRequestData() {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("communityId", String.valueOf(mCommunityId));
        param.put("pageIndex", String.valueOf(curPage));
        param.put("pageSize", String.valueOf(5));
        param.put("type", String.valueOf(1));

        if (mSearchKey != null) {
            param.put("searchKey", mSearchKey);
        }

        if (mShowType != -1) {
            param.put("showType", String.valueOf(mShowType));
        }

        // The method name is the tag that onResponseSuccess matches on. The reply is parsed as
        // Sellers from its "data" field.
        YJLGsonRequest mServiceRequest = new YJLGsonRequest<>("Business.SellerService.sellers", param, Sellers.class, this);
        mServiceRequest.setParserKey("data");
        mServiceRequest.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(mServiceRequest);
    }

    /**
     * Rebuilds the whole map, because clear() also removes the user's marker and bubble. The user
     * parts are re-added only when a user is stored, and seller markers are added for every entry
     * in sellers.
     */
    private void initOverlay() {
        mBaiduMap.clear(); //清除地图上所有覆盖物

        // 获取CommunityApplication保存的数据
        UserInfo user = CommunityApplication.getUserInfo();
        if (user != null) {
            // Stored Y is used as latitude and X as longitude, the same mapping used for sellers
            // below.
            LatLng point = new LatLng(user.getLocationY(), user.getLocationX());
            // 定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point).zoom(15.0f).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate); //设置地图的状态

            //初始化自己的位置大头针图标
            //构建MarkerOption，用于在地图上添加Marker
            BitmapDescriptor mark_me = BitmapDescriptorFactory.fromResource(R.drawable.my_marker);

            OverlayOptions markerOptions = new MarkerOptions().position(point).icon(mark_me).zIndex(9);
            //在地图上添加Marker，并显示
            myMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

            // 初始化信息气泡图标
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.my_marker_tips, null);
            TextView title = (TextView) popView.findViewById(R.id.baidu_map_mymark_title);
            title.setText(user.getCommunityShortName());

            InfoWindow.OnInfoWindowClickListener listener = null;
            BitmapDescriptor bd = BitmapDescriptorFactory.fromView(popView);

            // The bubble is placed with a y offset of -47 from the user's point. Its click
            // listener is null, so tapping it does nothing.
            myInfoWindow = new InfoWindow(bd, point, -47, listener);
            mBaiduMap.showInfoWindow(myInfoWindow);
        }

        //初始化商家位置大头针图标
        BitmapDescriptor mark_seller = BitmapDescriptorFactory
                .fromResource(R.drawable.seller_marker);
        BitmapDescriptor mark_discount = BitmapDescriptorFactory
                .fromResource(R.drawable.discount_marker);

        List<LatLng> points = new ArrayList<LatLng>();
        //add marker overlay
        for (int i = 0; i < sellers.size(); i++) {
            points.add(new LatLng(sellers.get(i).getLocationY(), sellers.get(i).getLocationX()));

            OverlayOptions option = null;
            // A doanyFlag of 1 selects the discount icon; any other value gets the plain seller
            // icon.
            if (sellers.get(i).getDoanyFlag() == 1) {
                option = new MarkerOptions().position(points.get(i)).icon(mark_discount).zIndex(9);
            } else {
                option = new MarkerOptions().position(points.get(i)).icon(mark_seller).zIndex(9);
            }

            Marker addMarker = (Marker) mBaiduMap.addOverlay(option);
            // The index is kept as text, so the third seller gets "2". onMarkerClick parses it
            // back to find that seller in sellers.
            addMarker.setTitle(i + "");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (myMarker != marker) { //不是点击我的位置
            // Every marker other than myMarker was added by initOverlay with a numeric title, so
            // this parse sees only those titles.
            int index = Integer.parseInt(marker.getTitle()); //获取到序号
            showPopupWindow(mContentView, index); //弹出窗体

            //设置地图中心点，覆盖物点中心显示
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(marker.getPosition()).build());
            mBaiduMap.setMapStatus(status);
        }
        return false;
    }

    /**
     * The handler is built with no Looper argument, so it runs on the thread that creates the
     * fragment. Location results therefore reach jumpToNavigation on that thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case LOCATION_DONE:
                    Bundle data = msg.getData();
                    double myLat = data.getDouble("myLat"); //我的纬度
                    double myLon = data.getDouble("myLon"); //我的经度
                    int index = data.getInt("index"); // 序号
                    // The fix can arrive after the fragment has left its activity; in that case
                    // navigation is skipped.
                    if (getActivity() == null) {
                        break;
                    }
                    jumpToNavigation(myLat, myLon, index);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 调起百度地图客户端的导航功能
     */
    private void jumpToNavigation(double myLat, double myLon, int index) {

        // 设置起点
        LatLng startPoint = new LatLng(myLat, myLon);
        LatLng endPoint = new LatLng(sellers.get(index).getLocationY(),
                sellers.get(index).getLocationX());

        LogUtils.e("导航  (纬度:" + myLat + ",经度" + myLon + ") -->(纬度:" +
                endPoint.latitude + ",经度" + endPoint.longitude + ")");


        // The start point is labeled "我的位置" and the end point uses the seller's location name.
        NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(
                endPoint).startName("我的位置").endName(sellers.get(index).getLocationName());

        // If the installed map app cannot navigate, the exception is printed and the user is
        // told with a short message.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            toastError("路线规划失败");
        }
    }


    /**
     * 显示弹出窗体
     */
    private void showPopupWindow(View anchorView, int index) {

        // A new popup is built on each marker tap; nothing keeps a reference to earlier ones.
        final PopupWindow mPopupWindow = new PopupWindow(getActivity());

        View popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.seller_marker_tips, null);

        // 设置宽度
        mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        // 设置高度
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 无背景时，点空白区弹出不会退出。
        mPopupWindow.setFocusable(true);
        // With a background, focus and outside touch all set, a tap outside the popup dismisses
        // it.
        mPopupWindow.setOutsideTouchable(true);// 设置是否允许在外点击使其消失
        // 设置布局
        mPopupWindow.setContentView(popView);

        YjlImageLoader.getInstance().displayImage(sellers.get(index).getImageUrl(), (ImageView) popView.findViewById(R.id.image),
                YjlImageLoaderOption.createSquareDisplayImageOptions());

        TextView sellerName = (TextView) popView.findViewById(R.id.sellerName);
        sellerName.setText(sellers.get(index).getSellerName());

        // A flag value of exactly 1 shows the badge; any other value leaves it as set in the
        // layout.
        if (sellers.get(index).getRecomandFlag() == 1) {
            popView.findViewById(R.id.recommend_icon).setVisibility(View.VISIBLE);
        }

        if (sellers.get(index).getOfficialFlag() == 1) {
            popView.findViewById(R.id.official_icon).setVisibility(View.VISIBLE);
        }

        if (sellers.get(index).getDoanyFlag() == 1) {
            popView.findViewById(R.id.discount_icon).setVisibility(View.VISIBLE);
        }

        TextView likeRate = (TextView) popView.findViewById(R.id.likeRate);
        likeRate.setText("好评率 " + sellers.get(index).getLikeRate());

        TextView reviewCount = (TextView) popView.findViewById(R.id.reviewCount);
        reviewCount.setText(sellers.get(index).getReviewCount() + "人评价");

        TextView locationName = (TextView) popView.findViewById(R.id.locationName);
        locationName.setText(sellers.get(index).getLocationName());

        TextView phone = (TextView) popView.findViewById(R.id.phone);
        phone.setText(sellers.get(index).getPhone());

        //设置点击商家电话事件监听者
        RelativeLayout rl = (RelativeLayout) popView.findViewById(R.id.phone_btn);
        // Each button gets the seller index as its view tag, and its handler reads the tag back
        // instead of capturing the parameter.
        rl.setTag(index);
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                PhoneUtils.call(getActivity(), sellers.get(tag).getPhone());
            }
        });

        //设置点击导航事件监听者
        LinearLayout go_there_btn = (LinearLayout) popView.findViewById(R.id.go_there_btn);
        go_there_btn.setTag(index);
        go_there_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates its own LocationClient. It is stopped in its first callback, so
                // only one fix is used per tap.
                final int index = (int) v.getTag();
                //获取当前位置信息
                final LocationClient mLocationClient = new LocationClient(getActivity());
                //定义位置监听者来获取当前位置
                mLocationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        mLocationClient.stop();
                        double myLat = location.getLatitude();
                        double myLon = location.getLongitude();
                        int locType = location.getLocType();
                        // Only GPS or network fixes are trusted. Any other result type falls back
                        // to the stored user coordinates, and with no stored user the tap does
                        // nothing.
                        if (locType != BDLocation.TypeGpsLocation
                                && locType != BDLocation.TypeNetWorkLocation) {
                            // No usable fix: start from the user's stored location instead.
                            UserInfo user = CommunityApplication.getUserInfo();
                            if (user == null) {
                                return;
                            }
                            myLat = user.getLocationY();
                            myLon = user.getLocationX();
                        }

                        // The bundle keys must match the ones handleMessage reads: myLat, myLon
                        // and index.
                        Message msg = new Message();
                        msg.what = LOCATION_DONE;
                        Bundle data = new Bundle();
                        data.putDouble("myLat", myLat);
                        data.putDouble("myLon", myLon);
                        data.putInt("index", index);
                        msg.setData(data);
                        myHandler.sendMessage(msg);
                    }
                });
                // Starting the client triggers the onReceiveLocation callback registered above.
                mLocationClient.start();
            }
        });

        //设置点击整个item的事件
        LinearLayout click_ll = (LinearLayout) popView.findViewById(R.id.click_ll);
        click_ll.setTag(index);
        click_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                Intent intent = new Intent(getActivity(), SurroundingDetailActivity.class);
                intent.putExtra("type", 1);
                // The seller is cast to Serializable to go through the intent, and type 1 goes
                // with it. The request code is REQUEST_SURROUNDING_DETAIL.
                intent.putExtra("seller", (Serializable) sellers.get(tag));
                getActivity().startActivityForResult(intent, REQUEST_SURROUNDING_DETAIL);
            }
        });

        // 设置位置
        mPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, -anchorView.getHeight() / 9);
    }

    /**
     * Ends the map view along with the fragment, as the SDK lifecycle requires.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Only replies whose tag contains the seller method are handled. An empty page keeps the
     * previous sellers and markers, because the list is cleared only when infos has entries.
     */
    @Override
    public void onResponseSuccess(Object result, boolean byCache, Object tag, Object bak) {
        super.onResponseSuccess(result, byCache, tag, bak);

        if (String.valueOf(tag).contains("Business.SellerService.sellers")) {
            Sellers sellerObj = (Sellers) result;
            List<Seller> infos = sellerObj.getInfos();
            if (infos.size() > 0) {
                sellers.clear(); //在点击下一批之前必须清空原来数据
                sellers.addAll(infos);
                initOverlay();
            }

            // When the page just loaded is the last one, curPage becomes 0. For example, with
            // pageCount 3 and curPage 3, the next change tap wraps to page 1.
            if (sellerObj.getPageCount() == curPage) {
                curPage = 0;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, since this fragment listens to both the search button and
        // the change button.
        if (view.getId() == R.id.btn_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 2);
            getActivity().startActivityForResult(intent, REQUEST_SEARCH_MAP);
        } else if (view.getId() == R.id.change_btn) {
            // The page is advanced before the parameters are rebuilt, so the new request asks for
            // the next page.
            curPage++;
            setRequestData();
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the search screen are handled; other request codes and
        // cancellations are ignored.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_MAP) {
                //通过意图传递值
                mSearchKey = data.getStringExtra("searchKey");
                // The map is emptied at once, and markers come back only when onResponseSuccess
                // gets a non-empty page for the new key.
                mBaiduMap.clear();
                // A new search always starts again from the first page.
                curPage = 1;
                setRequestData();
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            }
        }
    }
}
