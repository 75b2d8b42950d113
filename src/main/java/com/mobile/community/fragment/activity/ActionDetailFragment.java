/*
 * Shows the details of one community activity, with its reviews as a list whose header holds an
 * image carousel and the activity's fields. The activity id comes from the fragment arguments, and
 * a one-shot Baidu location lookup supplies the user's start point for navigation. The first load
 * and each refresh queue a detail request and a first-page reviews request under one tag.
 * onBindData then sorts each response by type: it fills the header, replaces or appends reviews,
 * or handles a posted comment. The detail response sets activityDetail, which share, sign-up, call
 * and navigation read, and a successful sign-up result posts an EventBus event for the list
 * screen.
 */
package com.mobile.community.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mobile.community.activity.activityevent.ActivityApplysActivity;
import com.mobile.community.activity.activityevent.ISignedUpActivity;
import com.mobile.community.adapter.ActionDetailAdapter;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.bean.activity.ActivityDetailReq;
import com.mobile.community.bean.activity.ActivityReview;
import com.mobile.community.bean.activity.ActivityReviewsReq;
import com.mobile.community.bean.activity.ActivityReviewsRes;
import com.mobile.community.bean.activity.ReviewActivityReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.ActionMainFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：activity活动详情的fragment
 */
public class ActionDetailFragment extends BaseNewListViewFragment implements View.OnClickListener,
        CommentInputPopupWindow.CommentInputListener {
    
    /**
     * Stays -1 until onCreate reads a usable id from the arguments, and it is sent with every
     * detail, review and comment request.
     */
    private int mActivityId = -1;
    
    private LinearLayout mLinearLayout = null;
    
    private ActionDetailAdapter mActionDetailAdapter = null;
    
    private CommentInputPopupWindow mCommentInputPopupWindow;
    
    /**
     * This is the host activity's "selectItemIndex" extra (0 if absent). It is never used here
     * except to be echoed back in the ActionMainFragmentEvent after a sign-up.
     */
    private int mSelectItemIndex;
    
    /**
     * This is null until the detail response is bound. The apply and call branches of onClick
     * check it, and the share button stays hidden until it is set.
     */
    private ActivityDetail activityDetail = null;
    
    private CommonAdView adView = null;
    
    private TextView actionDetailTitle = null;
    
    private TextView actionDetailContent = null;
    
    private TextView actionDetailTime = null;
    
    private TextView actionDetailCloseTime = null;
    
    private TextView actionAddress = null;
    
    private TextView actionCreator = null;
    
    private TextView actionMemberNum = null;
    
    private TextView actionReplyNum = null;
    
    private LinearLayout memberBtn = null;
    
    private LinearLayout replyBtn = null;
    
    private TextView applyBtn = null;
    
    private RelativeLayout navigateBtn = null;
    
    private RelativeLayout callBtn = null;
    
    /**
     * -1 marks "no fix yet" for both mLat and mLon. The navigate click then falls back to the
     * stored user location.
     */
    protected double mLat = -1; // 纬度
    
    protected double mLon = -1; // 经度
    
    public static final int LOCATION_DONE = 0;
    
    private LocationClient mLocationClient = null;
    
    public static ActionDetailFragment newInstance() {
        return new ActionDetailFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getActivity().getApplicationContext());
        // The id may arrive as an int or as a serializable String, so the int form is tried first
        // with -1 as the default.
        mActivityId = getArguments().getInt("activityId", -1);
        if (-1 == mActivityId) {
            // A missing or non-numeric string makes parseInt throw, and the catch leaves
            // mActivityId at -1.
            String value = (String) getArguments().getSerializable("activityId");
            try {
                mActivityId = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        // The location lookup starts at creation so a fix may be ready by the time the user taps
        // navigate.
        locationStartPosition();
    }
    
    private void locationStartPosition() {
        
        mLocationClient = new LocationClient(getActivity());
        
        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(true); // 杀死进程是否定位
        option.setOpenGps(true); // 是否打开Gps
        option.setIsNeedAddress(true);
        // bd09ll is Baidu's coordinate system, the same one passed to BaiduMapNavigation in
        // jumpToNavigation.
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。bd09ll 百度经纬度坐标系
        option.setPriority(2); // 设置定位优先级, 网络优先
        option.setProdName("ysh"); // 设置产品线名称
        mLocationClient.setLocOption(option);
        
        // 注册定位监听
        mLocationClient.registerLocationListener(new BDLocationListener() {
            
            @Override
            public void onReceiveLocation(BDLocation location) {
                
                // Stops after the first callback, so the lookup is one-shot even when the fix is
                // unusable.
                mLocationClient.stop();
                
                // Only network and GPS fixes update the coordinates. Other result types leave mLat
                // and mLon at -1, so the navigate fallback applies.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                }
            }
        });
        
        mLocationClient.start();
    }
    
    @Override
    protected void createView(LayoutInflater inflater) {
        // Assigned before the super call so the layout id is already set when the base createView
        // runs.
        mLayoutId = R.layout.fragment_action_detail;
        
        super.createView(inflater);
        setNeedHead(true);
    }
    
    @Override
    public void initDataOnActivityCreated() {
        setTitleData();
        setInitialView();
    }
    
    private void setInitialView() {
        
        mLinearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.action_detail_list_head, null);
        // The header is added before setAdapter, because ListView on older Android versions
        // rejects headers added after an adapter is set.
        mListView.addHeaderView(mLinearLayout);
        mListView.requestFocus();
        
        mSelectItemIndex = getActivity().getIntent().getIntExtra("selectItemIndex", 0);
        mActionDetailAdapter = new ActionDetailAdapter(getActivity());
        mListView.setAdapter(mActionDetailAdapter);
        
        adView = (CommonAdView) mContentView.findViewById(R.id.action_detail_image_pageview);
        adView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {
            @Override
            public void onPageItemClickListener(BaseImageBean data) {
                
                ArrayList<String> imageUrls = adView.getImageUrlList();
                // The full-screen viewer opens at the carousel's current index only when there is
                // at least one image URL.
                if (imageUrls.size() > 0) {
                    ImagePagerActivity.startImagePagerActivity(getActivity(), adView.getCurremtIndex(), imageUrls);
                }
            }
        });
        
        actionDetailTitle = (TextView) mContentView.findViewById(R.id.action_detail_title);
        actionDetailContent = (TextView) mContentView.findViewById(R.id.action_detail_content);
        actionDetailTime = (TextView) mContentView.findViewById(R.id.action_detail_time);
        actionDetailCloseTime = (TextView) mContentView.findViewById(R.id.action_detail_close_time);
        actionAddress = (TextView) mContentView.findViewById(R.id.action_address);
        actionCreator = (TextView) mContentView.findViewById(R.id.action_creator);
        actionMemberNum = (TextView) mContentView.findViewById(R.id.action_member_num);
        actionReplyNum = (TextView) mContentView.findViewById(R.id.action_reply_num);
        
        memberBtn = (LinearLayout) mContentView.findViewById(R.id.action_detail_member_btn);
        memberBtn.setOnClickListener(this);
        
        replyBtn = (LinearLayout) mContentView.findViewById(R.id.action_detail_reply_btn);
        replyBtn.setOnClickListener(this);
        
        applyBtn = (TextView) mContentView.findViewById(R.id.action_detail_apply_btn);
        applyBtn.setOnClickListener(this);
        
        navigateBtn = (RelativeLayout) mContentView.findViewById(R.id.action_detail_navigate);
        navigateBtn.setOnClickListener(this);
        
        callBtn = (RelativeLayout) mContentView.findViewById(R.id.action_detail_call);
        callBtn.setOnClickListener(this);
        
        mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
        mCommentInputPopupWindow.setOnCommentInputListener(this);
    }
    
    private void setTitleData() {
        mHeadLayout.setTitleText(R.string.action_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.share_icon_selector);
        // The share icon stays hidden until onBindData receives an ActivityDetail, so
        // onRightClickListener only runs once activityDetail is non-null.
        mHeadLayout.hideRightImg();
        // 设置头部的左右点击事件
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
            
            @Override
            public void onRightClickListener() {
                String url = "";
                // The first image's URL is the share thumbnail. With no images an empty URL is
                // shared.
                if (activityDetail.getImages() != null && !activityDetail.getImages().isEmpty()) {
                    url = activityDetail.getImages().get(0).getTempUrl();
                }
                postShare(activityDetail.getCreator(), activityDetail.getActivityContent(), url, activityDetail.getShareUrl());
            }
        });
    }
    
    private YJLGsonRequest<ActivityDetail> getRequestData() {
        ActivityDetailReq activityDetailReq = new ActivityDetailReq();
        activityDetailReq.setActivityId(mActivityId);
        // Detail request for mActivityId. The "data.infos" parser key makes the response parse as
        // an ActivityDetail that onBindData recognises by type.
        YJLGsonRequest<ActivityDetail> request = new YJLGsonRequest<ActivityDetail>("Linli.ActivityService.activityDetail", activityDetailReq, ActivityDetail.class, this);
        request.setParserKey("data.infos");
        return request;
    }
    
    private YJLGsonRequest<ActivityReviewsRes> getReviewsRequestData(boolean isRefresh) {
        ActivityReviewsReq activityReviewsReq = new ActivityReviewsReq();
        activityReviewsReq.setActivityId(mActivityId);
        // A refresh always asks for page 1. Otherwise the next page is derived from the reviews
        // already held, using integer division: with a page size of 10 and 20 reviews held, 1 + 20
        // / 10 = 3.
        int pageIndex = isRefresh ? 1 : (1 + mActionDetailAdapter.getCount() / PAGE_SIZE);
        activityReviewsReq.setPageIndex(pageIndex);
        YJLGsonRequest<ActivityReviewsRes> request = new YJLGsonRequest<ActivityReviewsRes>("Linli.ActivityReviewService.activityReviews", activityReviewsReq, ActivityReviewsRes.class, this);
        request.setParserKey("data");
        return request;
    }
    
    private YJLGsonRequest<BaseReslutRes> sendReviewRequestData(String content) {
        ReviewActivityReq reviewActivityReq = new ReviewActivityReq();
        reviewActivityReq.setActivityId(mActivityId);
        reviewActivityReq.setReviewContent(content);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.ActivityReviewService.reviewActivity", reviewActivityReq, BaseReslutRes.class, this);
        // The empty parser key parses the reply as a BaseReslutRes, which onBindData treats as
        // "comment posted".
        request.setParserKey("");
        return request;
    }
    
    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_detail_member_btn) { // 参与人列表
            Intent intent = new Intent(getActivity(), ActivityApplysActivity.class);
            intent.putExtra("activityId", mActivityId);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.action_detail_reply_btn) {
            // The review button only opens the comment popup. Sending is handled in onSendClick.
            mCommentInputPopupWindow.showDiscuss(mContentView);
        } else if (view.getId() == R.id.action_detail_apply_btn && activityDetail != null) {
            Intent intent = new Intent(getActivity(), ISignedUpActivity.class);
            intent.putExtra("applyRule", activityDetail.getApplyRule());
            intent.putExtra("activityId", mActivityId);
            intent.putExtra("activityTitle", activityDetail.getName());
            // Request code 0x0A. onActivityResult checks only resultCode, not this code.
            startActivityForResult(intent, 0x0A);
        } else if (view.getId() == R.id.action_detail_navigate) {
            // If either coordinate is still the -1 sentinel, both are replaced by the logged-in
            // user's stored location. LocationY is used as latitude and LocationX as longitude.
            // With no user info the -1 values are passed on unchanged.
            if (mLat == -1 || mLon == -1) {
                if (CommunityApplication.getUserInfo() != null) {
                    mLat = CommunityApplication.getUserInfo().getLocationY();
                    mLon = CommunityApplication.getUserInfo().getLocationX();
                }
            }
            jumpToNavigation(mLat, mLon);
        } else if (view.getId() == R.id.action_detail_call && activityDetail != null) {
            PhoneUtils.call(getActivity(), activityDetail.getContactNumber());
            
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK counts as a successful sign-up. The displayed member count is bumped
        // locally rather than reloaded, so it must hold a plain integer or parseInt throws. With
        // "4" shown, the text becomes "5".
        if (resultCode == Activity.RESULT_OK) {
            String memberNumStr = actionMemberNum.getText().toString();
            actionMemberNum.setText((Integer.parseInt(memberNumStr) + 1) + "");
            ActionMainFragmentEvent actionMainFragmentEvent = new ActionMainFragmentEvent();
            // Setting the flag before processApplyBtn turns the button gray and unclickable at
            // once.
            activityDetail.setApplyFlag(1);
            processApplyBtn();
            actionMainFragmentEvent.setIndex(mSelectItemIndex);
            // 刷新ActionFragment的数据
            EventBus.getDefault().post(actionMainFragmentEvent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 开始导航
     * 
     * @param startLat 起点纬度
     * @param startLon 起点经度
     */
    private void jumpToNavigation(double startLat, double startLon) {
        try {
            LatLng start = new LatLng(startLat, startLon);
            // The destination is parsed from the detail's string coordinates, with Y as latitude
            // and X as longitude, the same pairing as the start point.
            LatLng end = new LatLng(Double.parseDouble(activityDetail.getLocationY()), Double.parseDouble(activityDetail.getLocationX()));
            LogUtils.e("导航  (纬度:" + startLat + ",经度" + startLon + ") -->(纬度:" + end.latitude + ",经度" + end.longitude + ")");
            NaviParaOption para = new NaviParaOption().startPoint(start).endPoint(end).startName("我的位置").endName(activityDetail.getLocationName());
            
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Paging requests only the next reviews page and never reloads the detail.
        addYJLGsonRequest2QueueByTag(getReviewsRequestData(false), tag, loadingUiType);
        startQueueRequests(true, tag);
    }
    
    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Both requests share one tag and start together. Their responses are told apart in
        // onBindData by payload type, not by order.
        addYJLGsonRequest2QueueByTag(getRequestData(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getReviewsRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }
    
    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Refresh repeats the first-load pair: the detail, plus reviews from page 1.
        addYJLGsonRequest2QueueByTag(getRequestData(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getReviewsRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }
    
    /**
     * This dispatches on the runtime type of data. ActivityDetail fills the header,
     * ActivityReviewsRes updates the review list, and BaseReslutRes means a comment was posted.
     */
    @Override
    public void onBindData(Object data, Object conditionsObj, boolean status) {
        if (data instanceof ActivityDetail) {
            activityDetail = (ActivityDetail) data;
            
            if (activityDetail != null) {
                // The carousel is stopped before its images are swapped and restarted afterwards,
                // so it does not keep scrolling while the list changes.
                adView.stopAutoDisplay();
                adView.setObjectList(activityDetail.getImages());
                adView.startAutoDisplay();
                
                actionDetailTitle.setText(activityDetail.getName());
                actionDetailContent.setText(activityDetail.getActivityContent());
                actionDetailTime.setText(activityDetail.getTime());
                actionDetailCloseTime.setText(activityDetail.getApplyCloseTime());
                actionAddress.setText(activityDetail.getLocationName());
                actionCreator.setText(activityDetail.getCreator());
                actionMemberNum.setText(activityDetail.getApplyCount() + "");
                actionReplyNum.setText(activityDetail.getReviewCount() + "");
                
                processApplyBtn();
                // The share icon is shown only now that activityDetail is set, which is what
                // onRightClickListener relies on.
                mHeadLayout.showRightImg();
            }
        } else if (data instanceof ActivityReviewsRes) {
            List<ActivityReview> items = ((ActivityReviewsRes) data).getInfos();
            // When status is false, the adapter is cleared first so the page replaces the list.
            // When it is true, the page is appended.
            if (!status) {
                mActionDetailAdapter.clearList();
            }
            if (items != null && items.size() > 0) {
                mActionDetailAdapter.addActivitieList(items);
            }
            // A null or short page marks the end of the reviews. For example, 7 items with a page
            // size of 10 stops further paging, while exactly 10 leaves paging open.
            if (items == null || items.size() < PAGE_SIZE) {
                setLoadOver(true);
            } else {
                setLoadOver(false);
            }
            mActionDetailAdapter.notifyDataSetChanged();
        } else if (data instanceof BaseReslutRes) {
            BaseReslutRes res = (BaseReslutRes) data;
            toast(res.getMsg_cn());
            mCommentInputPopupWindow.dismiss();
            mCommentInputPopupWindow.initInputTextString("");
            // The reply count is bumped locally from its current text, then page 1 of the reviews
            // is fetched again so the new comment appears.
            actionReplyNum.setText((Integer.parseInt(actionReplyNum.getText().toString()) + 1) + "");
            addRequst2RunningQueue(getReviewsRequestData(true));
        }
    }
    
    /**
     * Requires activityDetail to be non-null. An applyFlag of 1 means already signed up and
     * disables the button. Any other value keeps it green and clickable.
     */
    private void processApplyBtn() {
        if (activityDetail.getApplyFlag() == 1) {
            applyBtn.setBackgroundResource(R.drawable.gray_rect_radiu_right);
            applyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.black6c));
            applyBtn.setClickable(false);
        } else {
            applyBtn.setBackgroundResource(R.drawable.green_rect_radiu_right_selector);
            applyBtn.setTextColor(getResources().getColor(R.color.white));
            applyBtn.setClickable(true);
        }
    }
    
    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns false for every payload.
        return false;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // adView is assigned only in setInitialView, so the null checks in onStart and onStop
        // cover calls made before the view is set up.
        if (adView != null) {
            adView.startAutoDisplay();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (adView != null) {
            adView.stopAutoDisplay();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client in case it is still waiting for its first fix, and drops the
        // reference.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        
    }
    
    @Override
    public void onSendClick(String content) {
        // The input is trimmed first, so whitespace-only text counts as empty and only the trimmed
        // text is sent.
        String trim = content.trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showShortToast(getActivity(), "请您输入评论！");
        } else if (EditUtil.isEmojiCharacter(trim)) {
            ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
        } else {
            // The "comment" tag keeps this request apart from the load and refresh tags. The reply
            // comes back to onBindData as a BaseReslutRes.
            addYJLGsonRequest2QueueByTag(sendReviewRequestData(trim), "comment", BaseNewFragment.LoadingUiType.DIALOG_ALL);
            startQueueRequests(true, "comment");
        }
    }
    
    @Override
    public void onPopWindowDismiss() {
    }
    
}
