/*
 * Shows the detail screen for one community shop passed in the fragment arguments, lists that
 * shop's news, and offers share, call, navigate and report-an-error actions. When the activity is
 * created, it fills the header from the serialized shop and queues two requests on the default
 * queue: the news list and the list of correction reasons. It starts both together and then asks
 * for a single location fix. onResponseSuccess routes each reply by its class: news go to the
 * adapter, correction reasons replace mCorrectItems, and a correction result is shown as a toast.
 * Navigation starts from the stored fix or from fallback coordinates, and the correction popup
 * shows whatever reasons have loaded so far.
 */
package com.mobile.community.fragment.business;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mobile.community.adapter.CommunitySupportNewsAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.CorrectItem;
import com.mobile.community.bean.CorrectItems;
import com.mobile.community.bean.business.CommunitySupport;
import com.mobile.community.bean.business.CommunitySupportNews;
import com.mobile.community.bean.business.CommunitySupportNewsRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区配套详情界面
 */
public class CommunitySupportDetailFragment extends BaseNewFragment implements View.OnClickListener {
    public static final int LOCATION_DONE = 0;
    private int shopId;
    private CommunitySupportNewsAdapter communitySupportNewsAdapter = null;
    /**
     * Correction reasons, replaced wholesale by the correctItems reply. It stays empty until that
     * reply arrives. Button tags in showPopWindow and the position passed to setRequestFix are
     * indices into this list.
     */
    protected List<CorrectItem> mCorrectItems = new ArrayList<CorrectItem>();
    /**
     * Handed to the adapter at construction. Later news reach the adapter through setSupportNews,
     * not through this list.
     */
    private List<CommunitySupportNews> communitySupportNews = new ArrayList<>();
    // 商家信息
    private CommunitySupport communitySupport;
    private ListView mListView = null;
    /**
     * -1 in either coordinate means no usable location fix has arrived yet; onClick tests for that
     * value before navigating.
     */
    private double mLat = -1;
    private double mLon = -1;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it.
     */
    private Dialog fixDialog;

    public static CommunitySupportDetailFragment newInstance() {
        return new CommunitySupportDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK with the application context before the location client and
        // navigation call later in this fragment use it.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        // getArguments() must be non-null here. A missing "communitySupport" entry leaves the shop
        // null, and setInitialView then wires no header actions.
        shopId = getArguments().getInt("shopId");
        communitySupport = (CommunitySupport) getArguments().getSerializable("communitySupport");

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_community_support_detail, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setInitialView creates the adapter before any news reply can reach
        // onResponseSuccess. Both requests are queued before startDefaultQueueRequests sends them
        // together. Location lookup starts last and runs independently.
        setTitleData();
        setInitialView();
        setRequestFixItem();
        setRequestData();
        startDefaultQueueRequests(true);
        locationStartPosition();
    }

    private LocationClient mLocationClient = null;

    /**
     * Configures the client for GPS-enabled bd09ll coordinates with address data, registers a
     * listener, and starts the lookup. The listener stops the client on its first callback, so at
     * most one fix is stored.
     */
    private void locationStartPosition() {
        mLocationClient = new LocationClient(getActivity());// 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(true);
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setPriority(2);
        option.setProdName("ysh");// 设置产品名称
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {

            /**
             * 对于定位期间可返回的错误码的解析接口,应在定位成功后的接口
             * onReceiveLocation(BDLocationlocation)处解析
             */
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops after the first callback whatever its result. A failed attempt therefore
                // leaves mLat/mLon at -1 for the rest of the screen's life.
                mLocationClient.stop();
                // Only GPS and network fixes are accepted. Any other location type keeps the -1
                // markers, so onClick falls back to other coordinates.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 定位成功时记录坐标
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                }
            }

        });
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        // The client is null if onActivityCreated never ran. Stopping it here ends location
        // updates when the fragment is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void setInitialView() {
        mListView = (ListView) mContentView.findViewById(R.id.community_listview);
        communitySupportNewsAdapter = new CommunitySupportNewsAdapter(getActivity(), communitySupportNews);
        mListView.setAdapter(communitySupportNewsAdapter);

        // The header and all four action listeners are set only when a shop was passed. Without
        // one, the buttons stay inert, which is why the listeners below can use communitySupport
        // without a null check.
        if (communitySupport != null) {
            YjlImageLoader.getInstance().displayImage(communitySupport.getDefaultImgurl(), ((ImageView) mContentView.findViewById(R.id.support_detail_image)),
                                                      YjlImageLoaderOption.createSquareDisplayImageOptions());
            ((TextView) mContentView.findViewById(R.id.support_detail_sellerName)).setText(communitySupport.getName());
            ((TextView) mContentView.findViewById(R.id.support_detail_reviewCount)).setText(communitySupport.getNewsCount() + "");
            ((TextView) mContentView.findViewById(R.id.support_detail_locationName)).setText(communitySupport.getLocationName());
            ((TextView) mContentView.findViewById(R.id.support_detail_phone)).setText(communitySupport.getPhone());
            TextView officialFlag = (TextView) mContentView.findViewById(R.id.officialFlag);
            // Only the value 1 shows the official badge; every other value hides it.
            if (communitySupport.getOfficialFlag() == 1) {
                officialFlag.setVisibility(View.VISIBLE);
            } else {
                officialFlag.setVisibility(View.GONE);
            }
            mContentView.findViewById(R.id.share_btn).setOnClickListener(this);
            mContentView.findViewById(R.id.call_btn).setOnClickListener(this);
            mContentView.findViewById(R.id.fix_btn).setOnClickListener(this);
            mContentView.findViewById(R.id.go_there_btn).setOnClickListener(this);
        }
    }

    private void setTitleData() {
        mHeadLayout.setTitleText("详情");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The back item finishes the host activity; the right item has no action.
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });

    }

    /**
     * Builds the shop-news request and adds it to the default queue without starting it;
     * onActivityCreated starts the queue. If no shop was passed, the request goes out without a
     * shopId.
     */
    private void setRequestData() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if(communitySupport != null){
            paramsMap.put("shopId", communitySupport.getShopId());
        }
        YJLGsonRequest<CommunitySupportNewsRes> request = new YJLGsonRequest<>("Business.SellerMgrService.shopNews", paramsMap, CommunitySupportNewsRes.class,
                                                                               this);
        addYJLGsonRequest2DefaultQueue(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_there_btn) {
            // Fallback order for the route's start: the location fix, then the logged-in user's
            // coordinates (Y latitude, X longitude), then the shop's own coordinates. With no fix
            // and no user, start and end are the same point. If parsing throws, the values already
            // assigned stay; for example, Y "23.1" and X "abc" gives mLat 23.1 and mLon -1.
            if (mLat == -1 || mLon == -1) {
                if (CommunityApplication.getUserInfo() != null) {
                    mLat = CommunityApplication.getUserInfo().getLocationY();
                    mLon = CommunityApplication.getUserInfo().getLocationX();
                } else {
                    try {
                        mLat = Double.parseDouble(communitySupport.getLocationY());
                        mLon = Double.parseDouble(communitySupport.getLocationX());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jumpToNavigation(mLat, mLon);
        } else if (v.getId() == R.id.call_btn) {
            // The call number is the shop's phone string, the same one shown in the header.
            PhoneUtils.call(getActivity(), communitySupport.getPhone());
        } else if (v.getId() == R.id.share_btn) {
            if (communitySupport != null) {
                postShare(communitySupport.getName(), communitySupport.getName(), communitySupport.getShareImgUrl(), communitySupport.getShareUrl());
            }
        } else if (v.getId() == R.id.fix_btn) {
            showPopWindow();
        }
    }

    /**
     * The parameters shadow the fields of the same name. The origin comes from the arguments, and
     * the destination is parsed from the shop's LocationY/LocationX strings.
     */
    private void jumpToNavigation(double mLat, double mLon) {
        // originlocation起点，destinationLocation终点
        final LatLng originlocation = new LatLng(mLat, mLon);
        // 终点
        final LatLng destinationLocation;
        try {
            // For example, Y "23.1" and X "113.3" give LatLng(23.1, 113.3). A null or non-numeric
            // string throws, and the method toasts a failure and returns before anything is
            // opened.
            destinationLocation = new LatLng(Double.parseDouble(communitySupport.getLocationY()), Double.parseDouble(communitySupport.getLocationX()));
        } catch (Exception e) {
            e.printStackTrace();
            toastError("路线规划失败");
            return;
        }
        LogUtils.e("导航  (纬度:" + originlocation.latitude + ",经度" + originlocation.longitude + ") -->(纬度:" + destinationLocation.latitude + ",经度" + destinationLocation.longitude + ")");
        NaviParaOption para = new NaviParaOption().startPoint(originlocation).endPoint(destinationLocation)
                .startName("我的位置").endName(communitySupport.getLocationName());

        try {
            // Hands the route to the map app's navigation. If the installed app cannot navigate,
            // it throws this exception, which is reported with the same failure toast.
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            toastError("路线规划失败");
        }
    }

    /**
     * Fetches the correction reasons with no parameters and the parser key "data". The request is
     * only queued here; onActivityCreated starts it together with the news request.
     */
    protected void setRequestFixItem() {
        YJLGsonRequest<CorrectItems> request = new YJLGsonRequest<>("Business.SellerMgrService.correctItems", null, CorrectItems.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
    }

    /**
     * Submits the reason at position in mCorrectItems for the current shop. Because this runs
     * after the initial load, it attaches the loading dialog and starts the queue itself.
     */
    protected void setRequestFix(int position) {
        // 纠错请求
        setDefaultQueueDialogLoadingManager();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("shopId", String.valueOf(communitySupport.getShopId()));
        paramsMap.put("itemId", String.valueOf(mCorrectItems.get(position).getItemId()));
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("Business.SellerMgrService.addCorrect", paramsMap, BaseReslutRes.class, this);
        // An empty parser key here, unlike the "data" key used for the reasons request.
        request.setParserKey("");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void showPopWindow() {
        final PopupWindow pop = new PopupWindow(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.seller_fix_popupwindow, null);

        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the list index set in the loop below, which links the tapped button
                // back to mCorrectItems.
                final int position = (Integer) v.getTag();
                // The popup closes before the confirmation dialog opens. The dismiss and
                // clearAnimation calls inside the confirm listener then act on an already-closed
                // popup.
                pop.dismiss();
                ll_popup.clearAnimation();
                fixDialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "您确定纠错原因：" + mCorrectItems.get(position).getName() + "?", "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fixDialog.dismiss();
                        // 纠错请求
                        setRequestFix(position);
                        pop.dismiss();
                        ll_popup.clearAnimation();
                    }
                });
                fixDialog.show();
            }
        };

        LinearLayout item_group = (LinearLayout) view.findViewById(R.id.item_group);
        // One button per loaded reason, in list order. If the reasons reply has not arrived yet,
        // only the layout's own cancel button appears.
        for (int index = 0; index < mCorrectItems.size(); index++) {
            Button btn = new Button(getActivity());
            btn.setBackgroundResource(R.drawable.common_ll_selector);
            btn.setText(mCorrectItems.get(index).getName());
            btn.setTextSize(18);
            btn.setTextColor(Color.BLACK);
            btn.setTag(index);
            btn.setOnClickListener(listener);
            item_group.addView(btn);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_pop_windows);
        ll_popup.startAnimation(animation);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // The background drawable together with focusable and outside-touchable lets taps outside
        // the popup and the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the root layout or the cancel button closes the popup and clears the slide-in
        // animation.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Anchored to the bottom of the fragment's content, full width, with height wrapping the
        // buttons.
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object originalResponse) {
        super.onResponseSuccess(response, fromCache, tag, originalResponse);
        // Dispatch depends on the reply's class, because all three requests share this callback.
        // The fromCache flag is not used to tell replies apart.
        if (response instanceof CommunitySupportNewsRes) {
            CommunitySupportNewsRes communitySupportNewsRes = (CommunitySupportNewsRes) response;
            // The adapter takes the new list directly; the communitySupportNews field still holds
            // the list passed at construction.
            communitySupportNewsAdapter.setSupportNews(communitySupportNewsRes.getInfos());
            communitySupportNewsAdapter.notifyDataSetChanged();
        } else if (response instanceof CorrectItems) {

            // 纠错项列表返回
            CorrectItems items = (CorrectItems) response;
            mCorrectItems = items.getInfos();
        } else if (response instanceof BaseReslutRes) {
            // 纠错提交返回
            BaseReslutRes base = (BaseReslutRes) response;
            // An empty server message counts as success and shows a generic toast; otherwise the
            // server's message is shown as-is.
            if (TextUtils.isEmpty(base.getMsg_cn())) {
                toastSuccess("纠错请求成功");
            } else {
                toast(base.getMsg_cn());
            }
        }
    }
}
