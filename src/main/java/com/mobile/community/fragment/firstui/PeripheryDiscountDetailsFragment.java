/*
 * Shows one coupon batch in detail: a list view whose header holds the batch and seller info, and
 * whose rows are more coupons from the same seller, loaded page by page. The first load queues the
 * detail request and page 1 of the list under one tag, and every response comes back through
 * onBindData, which picks its branch by the result's runtime type. A detail response fills the
 * header, shows the share icon and chains a member-card request keyed by the seller uid; the
 * member-card response then shows or hides the recommend view. The seller and batch ids come from
 * the host activity's intent and go into the detail, list and claim requests. pDDetailsInfos stays
 * null until the first detail response, and the phone, navigation and payment-event paths read it.
 */
package com.mobile.community.fragment.firstui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.adapter.PeripheryDiscountDetailsAdapter;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.bean.talent.PDDetailsInfos;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsInfos;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsItem;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsListInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TextProgressBar;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardRecommendView;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 周边优惠信息
 */
public class PeripheryDiscountDetailsFragment extends BaseNewListViewFragment implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener {

	/** 优惠详细信息 */
	private PDDetailsInfos pDDetailsInfos;
	/*** 头文件 */
	private View peripheryDiscountDetailsHead;

	/**
	 * Read from the intent extra "mSellerId" (mBatchId from "mBatchId"), or -1 when the extra is
	 * absent; both are sent as request parameters.
	 */
	private int mSellerId;
	private int mBatchId;
	/**
	 * Hidden when the member-card response has receive status 2, otherwise shown and bound to that
	 * card.
	 */
	private MemberCardRecommendView memberCardView;
	
	/**
	 * Shown only when a list response leaves the adapter with at least one row (see
	 * showDataEmptyUI).
	 */
	private TextView mMoreTip;

	/** 适配器 */
	private PeripheryDiscountDetailsAdapter seripheryDiscountDetailsAdapter = null;

	/*** 经纬度 */
	protected double mLat = -1;
	/**
	 * -1 for mLat and mLon means the start point is not yet known; the first navigation tap fills
	 * both from the logged-in user's info.
	 */
	protected double mLon = -1;

	// 立即领取按钮
	private Button pImmediatelyReceiveBtn;

	public static PeripheryDiscountDetailsFragment newInstance() {
		return new PeripheryDiscountDetailsFragment();
	}

	/**
	 * Registers for EventBus String events, which arrive in onEvent; the matching unregister is in
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册eventBus事件收听
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.fragment_circle_detail;
		super.createView(inflater);
		setNeedHead(true);
	}

	@Override
	public void initDataOnActivityCreated() {
		super.initDataOnActivityCreated();
		// The Baidu map SDK is initialised with the application context before the navigation call
		// in jumpToNavigation can use it.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		/** 设置头布局的头部内容 */
		setHeadView();

		// 获取卖家id
		mSellerId = getActivity().getIntent().getIntExtra("mSellerId", -1);
		// The ids must be read before setInitializeView, because every request builder copies
		// mSellerId and mBatchId into its parameters when it is built.
		mBatchId = getActivity().getIntent().getIntExtra("mBatchId", -1);

		/** 实例化控件 */
		setInitializeView();

	}

	/**
	 * 实例化控件
	 */
	private void setInitializeView() {

		seripheryDiscountDetailsAdapter = new PeripheryDiscountDetailsAdapter(getActivity());
		mListView.setAdapter(seripheryDiscountDetailsAdapter);
		peripheryDiscountDetailsHead = getActivity().getLayoutInflater().inflate(R.layout.periphery_discount_details_head, null);
		
		memberCardView = (MemberCardRecommendView) peripheryDiscountDetailsHead.findViewById(R.id.periphery_membercard);
		
		mMoreTip = (TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_more_tip);

		// The header takes list position 0, so each data row sits one position later; onItemClick
		// takes this offset away.
		mListView.addHeaderView(peripheryDiscountDetailsHead);

		sendRequestPdd();

		mListView.setOnItemClickListener(this);

	}

	/***
	 * 优惠详细信息请求
	 * */
	private YJLGsonRequest<PeripheryDiscountDetailsInfos> sendRequestPdd() {

		// Builds the detail request for the current batch and seller, with this fragment as the
		// callback; the request does nothing until a caller queues and starts it.
		HashMap<String, Object> classParam = new HashMap<String, Object>();
		classParam.put("batchId", mBatchId);
		classParam.put("sellerId", mSellerId);
		return new YJLGsonRequest<PeripheryDiscountDetailsInfos>("Business.SurroundingService.share", classParam, PeripheryDiscountDetailsInfos.class, this);
	}

	/**
	 * 设置头部内容
	 */
	private void setHeadView() {

		mHeadLayout.setTitleText(R.string.periphery_discount);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		// The share icon is set here, but the right layout stays hidden until a detail response
		// calls showRightImg.
		mHeadLayout.setRightImageResource(R.drawable.webview_share_normal);
		mHeadLayout.hideRighLayout();

		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				// Sharing needs the loaded details, so a tap before the first detail response is
				// ignored.
				if (pDDetailsInfos != null)
					postShare(pDDetailsInfos.getBatchName(), pDDetailsInfos.getSellerName(), pDDetailsInfos.getSellerImage(), pDDetailsInfos.getShareUrl());
			}

		});
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType type) {
		// getPageIndex works out the next page from the adapter's current row count and PAGE_SIZE.
		int pageIndex = getPageIndex(seripheryDiscountDetailsAdapter.getCount(), PAGE_SIZE);
		YJLGsonRequest<PeripheryDiscountDetailsListInfo> request = getPeripheryDiscountDetailsListRequest(pageIndex, PAGE_SIZE, mSellerId, mBatchId);
		addYJLGsonRequest2QueueByTag(request, tag, type);
		startQueueRequests(true, tag);
	}

	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType type) {
		// The detail and first-page list requests share one tag and are started together by the
		// single startQueueRequests call.
		addYJLGsonRequest2QueueByTag(sendRequestPdd(), tag, type);
		addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(1, PAGE_SIZE, mSellerId, mBatchId), tag, type);
		startQueueRequests(true, tag);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType type) {
		// A refresh reloads only page 1 of the list; the header details are not fetched again.
		addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(1, PAGE_SIZE, mSellerId, mBatchId), tag, type);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object result, Object tag, boolean append) {

		// Each request uses this fragment as its callback, so the result's type decides which part
		// of the screen to update.
		if (result instanceof PeripheryDiscountDetailsListInfo) {
			PeripheryDiscountDetailsListInfo plInfo = (PeripheryDiscountDetailsListInfo) result;
			// append is true for next-page loads (rows are added) and false for first load or
			// refresh (rows are replaced).
			if (append)
				seripheryDiscountDetailsAdapter.addAll(plInfo.getInfos());
			else
				seripheryDiscountDetailsAdapter.replaceAll(plInfo.getInfos());
			setLoadMoreState(plInfo.getInfos(), PAGE_SIZE);
		} else if (result instanceof PeripheryDiscountDetailsInfos) {// 优惠详细信息
			PeripheryDiscountDetailsInfos dInfos = (PeripheryDiscountDetailsInfos) result;
			// 详细信息
			pDDetailsInfos = dInfos.getInfos();
			// A claim also returns PeripheryDiscountDetailsInfos, so the tag text tells the two
			// apart: a tag containing "Business.SurroundingService.receiveCoupons" marks a claim,
			// which sends the "uppv" broadcast and a success toast before the header is redrawn.
			String receiveCoupons = (String) tag;
			if (receiveCoupons.contains("Business.SurroundingService.receiveCoupons")) {
				Intent intent = new Intent("uppv");
				getActivity().sendBroadcast(intent);
				toast("领取成功,可在我的优惠券中查看.");
			}

			// 展示数据
			setPeripheryDiscountDetails();
			mHeadLayout.showRightImg();
			// Runs after every detail response, claims included, so the member card is reloaded
			// for this seller's uid each time.
			addRequst2RunningQueue(getMyCardRequest(String.valueOf(pDDetailsInfos.getSellerUid())));
		} else if (result instanceof MemberCardMyCardRes) {
			// 推荐会员卡
			MemberCardMyCardRes memberCardRes = (MemberCardMyCardRes) result;
			// Receive status 2 hides the recommend view; any other value shows it.
			if (memberCardRes.getInfos().getReceiveStatus() == 2) {
				memberCardView.setVisibility(View.GONE);
			} else {
				memberCardView.setVisibility(View.VISIBLE);
				memberCardView.setMemberCard(memberCardRes.getInfos());
			}
		}
	}
	
	@Override
	public void onResponseCodeFailure(int responseCode, String responseCodeString, String url, Object method, Object paramete) {
		super.onResponseCodeFailure(responseCode, responseCodeString, url, method, paramete);
	}

	/**
	 * 展示优惠信息
	 */
	private void setPeripheryDiscountDetails() {
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_money)).setText(pDDetailsInfos.getBatchName()); // "满100元送80优惠券"
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_validity_period_tv)).setText(DateUtils.yyyymmddFormat(new Date(pDDetailsInfos.getValidDateFrom())) // 有效期
				+ "-" + DateUtils.yyyymmddFormat(new Date(pDDetailsInfos.getValidDateTo())));
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_use_condition_tv)).setText(getResources().getText(R.string.periphery_discount_details_use_condition) + " "
				+ pDDetailsInfos.getUseRemark()); // 使用条件(满100元使用)

		// The bar's maximum is the batch's total quantity, and its progress is the claimed count;
		// for example, quantity 100 with useQuantity 30 gives a bar at 30 of 100 labelled "已领取  30
		// 份".
		TextProgressBar progressBar = (TextProgressBar) peripheryDiscountDetailsHead.findViewById(R.id.periphery_receive_progress);
		progressBar.setMax(pDDetailsInfos.getQuantity());
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_periphery_total)).setText("共 " + pDDetailsInfos.getQuantity() + " 份");

		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_business_name)).setText(pDDetailsInfos.getSellerName()); // 商家名称
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_business_describe)).setText(pDDetailsInfos.getSellerRemark()); // 商家描述
		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_business_address_name)).setText(pDDetailsInfos.getSellerAddress()); // 商家地址

		((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_activity_explain)).setText(pDDetailsInfos.getReceiveRemark()); // 规则说明

		((Button) peripheryDiscountDetailsHead.findViewById(R.id.business_phone)).setOnClickListener(this);
		((Button) peripheryDiscountDetailsHead.findViewById(R.id.address_icon)).setOnClickListener(this);

		// 立即领取按钮
		pImmediatelyReceiveBtn = (Button) peripheryDiscountDetailsHead.findViewById(R.id.periphery_immediately_receive_btn);
		pImmediatelyReceiveBtn.setOnClickListener(this);
		// Status 0 shows the sold-out label on a gray button and empties the bar; status 1 and
		// every other value use the green button with the claimed count. The click listener is
		// attached in every case.
		if (pDDetailsInfos.getReceiveStatus() == 0) {// 抢光啦按钮
			pImmediatelyReceiveBtn.setText("抢光啦");
			pImmediatelyReceiveBtn.setBackgroundResource(R.drawable.gray_rect_radiu_search_periphery);
			progressBar.setText("抢光啦");
			progressBar.setProgress(0);
		} else if (pDDetailsInfos.getReceiveStatus() == 1) {
			pImmediatelyReceiveBtn.setBackgroundResource(R.drawable.green_rect_radiu_selector);
			progressBar.setProgress(pDDetailsInfos.getUseQuantity());
			progressBar.setText("已领取  " + pDDetailsInfos.getUseQuantity() + " 份");
		} else {
			pImmediatelyReceiveBtn.setBackgroundResource(R.drawable.green_rect_radiu_selector);
			progressBar.setProgress(pDDetailsInfos.getUseQuantity());
			progressBar.setText("已领取  " + pDDetailsInfos.getUseQuantity() + " 份");
		}

		ImageView v = ((ImageView) peripheryDiscountDetailsHead.findViewById(R.id.business_label_icon));
		TextView officialTv = ((TextView) peripheryDiscountDetailsHead.findViewById(R.id.pdd_business_official));
		// Official flag 1 shows both the label icon and the official text; any other value hides
		// both.
		if (pDDetailsInfos.getOfficialFlag() == 1) {
			officialTv.setVisibility(View.VISIBLE);
			v.setVisibility(View.VISIBLE);
		} else {
			officialTv.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		if (result instanceof PeripheryDiscountDetailsListInfo) {
			// Runs only for list results and always returns false; the "more" tip is hidden when
			// the list has no rows.
			if (seripheryDiscountDetailsAdapter.getCount() == 0) {
				mMoreTip.setVisibility(View.GONE);
			} else {
				mMoreTip.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

	/**
	 * EventBus事件
	 */
	public void onEvent(String event) {
		// After the "treat_payment_sucess" event the member card is reloaded silently under its
		// own "memberCard" tag; this uses pDDetailsInfos, so it relies on the details having
		// loaded.
		if ("treat_payment_sucess".equals(event)) {
			// 重新加载会员卡信息
			addYJLGsonRequest2QueueByTag(getMyCardRequest(String.valueOf(pDDetailsInfos.getSellerUid())), "memberCard", BaseNewFragment.LoadingUiType.SILENCE);
			startQueueRequests(true, "memberCard");
		}

	}

	@Override
	public void onDestroy() {
		// 反注册
		EventBus.getDefault().unregister(this);
		// Unregistering before super.onDestroy stops EventBus from delivering events to a fragment
		// that is being destroyed.
		super.onDestroy();
	}

	/**
	 * 查看更多优惠请求
	 */
	private YJLGsonRequest<PeripheryDiscountDetailsListInfo> getPeripheryDiscountDetailsListRequest(int pageIndex, int mPageSize, int sellerId, int batchId) {
		// Builds the "more coupons" page request; page numbering starts at 1, as first load and
		// refresh use.
		HashMap<String, Object> classParam = new HashMap<String, Object>();
		classParam.put("pageIndex", pageIndex);
		classParam.put("pageSize", mPageSize);
		classParam.put("sellerId", sellerId);
		classParam.put("batchId", batchId);
		return new YJLGsonRequest<PeripheryDiscountDetailsListInfo>("Business.SurroundingService.moreCoupons", classParam, PeripheryDiscountDetailsListInfo.class, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// With one header, a tap at position 1 becomes data row 0; a negative result (the header)
		// or an index past the data is ignored.
		position = position - mListView.getHeaderViewsCount();
		if (position >= 0) {
			List<PeripheryDiscountDetailsItem> dataList = seripheryDiscountDetailsAdapter.getData();
			if (position < dataList.size()) {
				PeripheryDiscountDetailsItem item = dataList.get(position);
				CouponsDetailActivity.start(mActivity, item.to());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 商家电话
		if (v.getId() == R.id.business_phone) {
			// Dials the seller phone from the loaded details.
			PhoneUtils.call(getActivity(), pDDetailsInfos.getPhone());
		} else if (v.getId() == R.id.address_icon) {
			// Both coordinates must parse to a value above 0; a missing, unparseable, zero or
			// negative value counts as an unknown location. LocationY is the latitude and
			// LocationX the longitude, as jumpToNavigation builds LatLng(Y, X).
			if (parseCoordinate(pDDetailsInfos.getLocationY()) > 0
					&& parseCoordinate(pDDetailsInfos.getLocationX()) > 0) {
				// The user's location is taken only while a value is still -1; if there is no user
				// info, the -1 values are passed on unchanged.
				if (mLat == -1 || mLon == -1) {
					if(CommunityApplication.getUserInfo()!=null){
						mLat = CommunityApplication.getUserInfo().getLocationY();
						mLon = CommunityApplication.getUserInfo().getLocationX();
					}
				}
				// 地图导航
				jumpToNavigation(mLat, mLon);
			} else {
				ToastUtils.showShortToast(getActivity(), "未知商家位置,无法定位");
			}
		} else if (v.getId() == R.id.periphery_immediately_receive_btn) {
			// 立即领取按钮
			sendImmediatelyReceive();
		}
	}

	/**
	 * Missing or unparseable coordinates count as 0, an unknown location.
	 */
	private static double parseCoordinate(String value) {
		try {
			// parseDouble throws NullPointerException for null and NumberFormatException for bad
			// text; both are RuntimeExceptions, so either case returns 0.
			return Double.parseDouble(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * 立即领取
	 */
	private void sendImmediatelyReceive() {
		HashMap<String, Object> classParam = new HashMap<String, Object>();
		classParam.put("batchId", mBatchId);
		classParam.put("sellerId", mSellerId);
		YJLGsonRequest<PeripheryDiscountDetailsInfos> request = new YJLGsonRequest<PeripheryDiscountDetailsInfos>("Business.SurroundingService.receiveCoupons", classParam, PeripheryDiscountDetailsInfos.class, this);
		// The claim response is parsed under the "data" key and comes back through onBindData as a
		// detail result, which redraws the header with the new counts.
		request.setParserKey("data");
		addYJLGsonRequest2DefaultQueue(request);
		// Unlike the tagged list requests, the claim runs on the default queue with a loading
		// dialog.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	/**
	 * 跳转到地图导航( 在百度地图导航 )
	 */
	private void jumpToNavigation(double mlat, double mlon) {
		try {
			LatLng start = new LatLng(mlat, mlon);
			// The end point is parsed again here; any failure in parsing or in the Baidu call is
			// caught and only logged, so the tap has no visible effect.
			LatLng end = new LatLng(Double.parseDouble(pDDetailsInfos.getLocationY()), Double.parseDouble(pDDetailsInfos.getLocationX()));
			LogUtils.e("导航  (纬度:" + mlat + ",经度" + mlon + ") -->(纬度:" + end.latitude + ",经度" + end.longitude + ")");
			NaviParaOption option = new NaviParaOption().startPoint(start).endPoint(end).startName("我的位置").endName(pDDetailsInfos.getBatchName());
			BaiduMapNavigation.openBaiduMapNavi(option, getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取会员卡信息
	 */
	private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest(String sellerUid) {
		// Base HTTP parameters plus the seller uid select which seller's member card to return.
		HttpParam parma = HttpParam.getBaseHttpParam();
		parma.put("sellerUid", sellerUid);
		return new YJLGsonRequest<MemberCardMyCardRes>("Business.MscTradeServer.sellerIndexMsc", parma, MemberCardMyCardRes.class, this);
	}

}
