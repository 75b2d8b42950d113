/*
 * Shows the details of one seller, passed in the host activity's intent as a Serializable
 * "seller", and lets the user navigate there, call, like or dislike, share, and report a
 * correction. After the views are bound, requests for share info and for correction reasons go out
 * together on the default queue. Every reply comes back through onResponseSuccess, which tells
 * them apart by the service name in requestType. Like and dislike replies update mSeller in place,
 * refresh the counts and rate, and post a list event; leaving the screen then returns the changed
 * seller as the activity result. A location client runs once in the background to get a start
 * point for navigation.
 */
package com.mobile.community.fragment.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.CorrectItem;
import com.mobile.community.bean.CorrectItems;
import com.mobile.community.bean.LikeResult;
import com.mobile.community.bean.LikeResult.Like;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.business.ActiveInfo;
import com.mobile.community.bean.business.NeighboorBusinessShareRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.SurroundingListFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout.OnTitleHeadItemClickListener;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class SurroundingDetailFragment extends BaseNewFragment implements
		OnClickListener {
	/**
	 * Read from the intent in both onCreate and setInitialView; almost every method dereferences
	 * it, so the intent must carry a "seller" extra.
	 */
	protected Seller mSeller = null;
	/**
	 * Stays null until the correctItems reply arrives; showPopWindow checks this before building
	 * buttons from it.
	 */
	protected List<CorrectItem> mCorrectItems = null;

	protected ImageView mImageView  = null;
	protected TextView sellerName = null;
	protected TextView officialFlag = null;
	protected TextView likeRate = null;
	protected TextView reviewCount = null;
	protected LinearLayout doanyFlag = null;
	protected LinearLayout disInfo = null;
	protected TextView locationName = null;
	protected TextView phone = null;
	protected RelativeLayout mGoThereBtn = null;
	protected RelativeLayout call_btn = null;

	

	protected LinearLayout like_btn = null;
	protected LinearLayout unlike_btn = null;

	private ImageView clickLike = null;
	private ImageView unClickLike = null;
	protected TextView likeCount = null;
	protected TextView unlikeCount = null;

	
	protected LinearLayout content = null;
	protected View content_line = null;
	protected View content_line_2 = null;
	protected TextView content_text = null;
	protected ImageView content_image = null;
	
	protected LinearLayout share_btn = null;
	protected LinearLayout fix_btn = null;

	/**
	 * Set once any like reply is handled; setExitResult uses it to decide between returning the
	 * updated seller and RESULT_CANCELED.
	 */
	protected boolean isSign = false;

	/**
	 * Position of this seller in the calling list, sent back in each like event so the list can
	 * update the matching row.
	 */
	private int mSelectItemIndex;

	/**
	 * Null until the shareInfo reply arrives, so the share button does nothing before then.
	 */
	protected NeighboorBusinessShareRes neighboorBusiness;
	private LocationClient mLocationClient;
	/**
	 * -1 in either coordinate means no usable fix yet; onClick then falls back to a stored
	 * location.
	 */
	private double mLat = -1;
	private double mLon = -1;
	public static final int LOCATION_DONE = 0;
	/**
	 * Kept as a field so the confirm button's listener, created before the dialog exists, can
	 * dismiss it.
	 */
	private Dialog fixDialog;

	public static SurroundingDetailFragment newInstance() {
		return new SurroundingDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before any LatLng or navigation call made later in this
		// fragment.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			mSeller = (Seller) intent.getSerializableExtra("seller");
		}

	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater
				.inflate(R.layout.fragment_seller_detail, null);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: views must be bound before the requests start, since the reply handlers
		// write into content, likeRate and the count views.
		setTitleData();
		setInitialView();
		setRequestData();
		setRequestFixItem();
		// Sends the shareInfo and correctItems requests queued just above in one go.
		startDefaultQueueRequests(true);
		locationStartPosition();
	}

	protected void setInitialView() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			// Defaults to 0 when the caller passed no index.
			mSelectItemIndex = intent.getIntExtra("selectItemIndex", 0);
			mSeller = (Seller) intent.getSerializableExtra("seller");
		}
		
		mImageView  = (ImageView) mContentView.findViewById(R.id.image);
        // The seller image is loaded asynchronously into a square-cropped view.
        YjlImageLoader.getInstance().displayImage(
                mSeller.getImageUrl(), mImageView,
                YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		sellerName = (TextView) mContentView.findViewById(R.id.sellerName);
		sellerName.setText(mSeller.getSellerName());
		officialFlag = (TextView) mContentView.findViewById(R.id.officialFlag);
		// Only a value of 1 shows the flag; any other value leaves the layout's own visibility.
		if(mSeller.getOfficialFlag() == 1){
			officialFlag.setVisibility(View.VISIBLE);
		}
		likeRate = (TextView) mContentView.findViewById(R.id.likeRate);
		likeRate.setText("好评率"+mSeller.getLikeRate());
		reviewCount = (TextView) mContentView.findViewById(R.id.reviewCount);
		reviewCount.setText(mSeller.getReviewCount()+"人评论");
		doanyFlag = (LinearLayout) mContentView.findViewById(R.id.doanyFlag);
		if(mSeller.getDoanyFlag() == 1){
			doanyFlag.setVisibility(View.VISIBLE);
		}
		disInfo = (LinearLayout) mContentView.findViewById(R.id.disInfo);
		
		for (int i = 0; i < mSeller.getDisInfo().size(); i++) {
			TextView tv = new TextView(getActivity());
			tv.setSingleLine(true);
			tv.setText(mSeller.getDisInfo().get(i));
			tv.setTextColor(ContextCompat.getColor(getContext(),
					R.color.c666666));
			tv.setTextSize(12);
			disInfo.addView(tv);
		}
		

		locationName = (TextView) mContentView.findViewById(R.id.locationName);
		locationName.setText(mSeller.getLocationName());
		phone = (TextView) mContentView.findViewById(R.id.phone);
		phone.setText(mSeller.getPhone());

		mGoThereBtn = (RelativeLayout) mContentView
				.findViewById(R.id.go_there_btn);
		mGoThereBtn.setOnClickListener(this);
		call_btn = (RelativeLayout) mContentView
				.findViewById(R.id.call_btn);
		call_btn.setOnClickListener(this);
		like_btn = (LinearLayout) mContentView.findViewById(R.id.like_btn);
		like_btn.setOnClickListener(this);
		unlike_btn = (LinearLayout) mContentView.findViewById(R.id.unlike_btn);
		unlike_btn.setOnClickListener(this);

		likeCount = (TextView) mContentView.findViewById(R.id.likeCount);
		// Concatenating with an empty string passes the count to setText as text rather than as a
		// number.
		likeCount.setText(mSeller.getLikeCount()+"");
		clickLike = (ImageView) mContentView.findViewById(R.id.click_like);
		unClickLike = (ImageView) mContentView.findViewById(R.id.unclick_like);
		unlikeCount = (TextView) mContentView.findViewById(R.id.unlikeCount);
		unlikeCount.setText(mSeller.getUnlikeCount()+"");
		
		
		content = (LinearLayout) mContentView.findViewById(R.id.content);
		content_line = mContentView.findViewById(R.id.content_line);
		content_line_2 = mContentView.findViewById(R.id.content_line_2);
		content_text = (TextView) mContentView.findViewById(R.id.content_text);
		content_image = (ImageView) mContentView.findViewById(R.id.content_image);
		
		
		share_btn = (LinearLayout) mContentView.findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		fix_btn = (LinearLayout) mContentView.findViewById(R.id.fix_btn);
		fix_btn.setOnClickListener(this);
		
		// Restores the pressed look if the user already liked or disliked this seller before.
		if(mSeller.getLikeFlag() == 1){
			clickLike.setImageResource(R.drawable.issues_details_praise_down);
		}
		if(mSeller.getHateFlag() == 1){
			unClickLike.setImageResource(R.drawable.seller_step_selected);
		}
		
		
	}

	protected void setTitleData() {
		mHeadLayout.setTitleText(R.string.seller_detail);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout
				.setOnTitleHeadItemClickListener(new OnTitleHeadItemClickListener() {

					// Left empty because the right button is hidden at the end of this method.
					@Override
					public void onRightClickListener() {

					}

					@Override
					public void onBackClickListener() {
						// The result must be set before finish(), otherwise the caller would not
						// see the updated seller.
						setExitResult();
						getActivity().finish();

					}
				});
		Button rightBtn = mHeadLayout.getRightBtn();
		rightBtn.setBackgroundResource(R.drawable.green_kuang_rect_radiu_selector);
		rightBtn.setText(R.string.boss_pay);
		rightBtn.setTextSize(12);
		rightBtn.setPadding(3, 3, 3, 3);
		ColorStateList csl = getActivity().getResources().getColorStateList(
				R.color.title_text_selector);
		// The text colour is applied only when the selector resource resolves.
		if (csl != null) {
			rightBtn.setTextColor(csl);
		}
		rightBtn.setVisibility(View.GONE);
	}

	protected void setRequestData() {
		if (NetworkUtils.networkIsAvailable(getActivity())) {

			HashMap<String, String> mParams = new HashMap<String, String>();
			// The seller id is the only parameter; the reply's data.infos node is parsed into
			// NeighboorBusinessShareRes.
			mParams.put("sellerId", String.valueOf(mSeller.getSellerId()));
			YJLGsonRequest<NeighboorBusinessShareRes> request = new YJLGsonRequest<NeighboorBusinessShareRes>(
					"Business.SellerService.shareInfo", mParams,
					NeighboorBusinessShareRes.class, this);
			request.setParserKey("data.infos");
			addYJLGsonRequest2DefaultQueue(request);
		} else {
			toast(R.string.network_anomaly);
		}

	}
	protected void setRequestFixItem(){
		if (NetworkUtils.networkIsAvailable(getActivity())) {


			// Takes no parameters; the reason list is the same for every seller.
			YJLGsonRequest<CorrectItems> request = new YJLGsonRequest<CorrectItems>(
					"Business.SellerService.correctItems", null,
					CorrectItems.class, this);
			request.setParserKey("data");
			addYJLGsonRequest2DefaultQueue(request);
		} else {
			toast(R.string.network_anomaly);
		}
	}
	protected void setRequestFix(int postion){
		// Shows a loading dialog and starts the queue itself, whereas the like request relies on
		// onClick for both.
		setDefaultQueueDialogLoadingManager();
		HashMap<String, String> mParams = new HashMap<String, String>();
		mParams.put("sellerId", String.valueOf(mSeller.getSellerId()));
		// postion is the tag of a popup button, so it is a valid index into mCorrectItems as it
		// stood when the popup was built.
		mParams.put("itemId", String.valueOf(mCorrectItems.get(postion).getItemId()));
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
				"Business.SellerService.correct", mParams,
				BaseReslutRes.class, this);
		request.setParserKey("");
		addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}

	protected void setRequestLike(int type) {
		if (NetworkUtils.networkIsAvailable(getActivity())) {

			HashMap<String, String> mParams = new HashMap<String, String>();
			mParams.put("sellerId", String.valueOf(mSeller.getSellerId()));
			// type is 1 for like and 0 for dislike, as passed from onClick; the reply echoes it
			// back in Like.getType().
			mParams.put("type", String.valueOf(type));
			YJLGsonRequest<LikeResult> request = new YJLGsonRequest<LikeResult>(
					"Business.SellerService.like", mParams,
					LikeResult.class, this);
			request.setParserKey("data");
			addYJLGsonRequest2DefaultQueue(request);
		} else {
			toast(R.string.network_anomaly);
		}

	}


	

	@Override
	public void onResponseSuccess(Object baseRes, boolean flag,
			Object requestType, Object baseParams) {
		super.onResponseSuccess(baseRes, flag, requestType, baseParams);
		// Branch order matters: "Business.SellerService.correct" is a substring of
		// "Business.SellerService.correctItems", so the correctItems check must come before the
		// correct check or reason-list replies would be taken for correction results.
		if (String.valueOf(requestType).contains(
				"Business.SellerService.shareInfo")) {
			neighboorBusiness = ((NeighboorBusinessShareRes) baseRes);
			List<ActiveInfo> activeInfos = neighboorBusiness.getActiveInfos();
			// With no activity info the content section stays hidden.
			if(activeInfos == null || activeInfos.size() == 0 ){
				return;
			}
			// Only the first activity entry is shown.
			ActiveInfo activeInfo = activeInfos.get(0);
			if(!TextUtils.isEmpty(activeInfo.getContent())){
				content.setVisibility(View.VISIBLE);
				content_line.setVisibility(View.VISIBLE);
				content_line_2.setVisibility(View.VISIBLE);

				content_text.setVisibility(View.VISIBLE);
				content_text.setText(activeInfo.getContent());
			}
			// Every image URL is loaded into the same single content_image view.
			if(activeInfo.getImageUrls() != null){
				for(int i =0 ; i < activeInfo.getImageUrls().size(); i++){
					content_image.setVisibility(View.VISIBLE);
					YjlImageLoader.getInstance().displayImage(activeInfo.getImageUrls().get(i).getTempUrl(), content_image, YjlImageLoaderOption.createSquareDisplayImageOptions());
				}
				
			}


		} else if (String.valueOf(requestType).contains(
				"Business.SellerService.correctItems")) {
			mCorrectItems = ((CorrectItems) baseRes).getInfos();
		}
		
		else if(String.valueOf(requestType).contains(
				"Business.SellerService.correct")){
			BaseReslutRes baseReslutRes = ((BaseReslutRes) baseRes);
			// With no server message a fixed success toast is shown; otherwise the server's
			// message is shown as it stands.
			if(TextUtils.isEmpty(baseReslutRes.getMsg_cn())){
				toastSuccess("纠错请求成功");
			}else{
				toast(baseReslutRes.getMsg_cn());
			}
		}
		else if (String.valueOf(requestType).contains(
				"Business.SellerService.like")) {
			
			final Like like = ((LikeResult) baseRes).getInfos();
			// Type 0 is a dislike: the dislike icon is animated and swapped to its selected image
			// when the animation ends.
			if (like.getType() == 0) {
				startScaleView(unClickLike, new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						unClickLike.setImageResource(R.drawable.seller_step_selected);
						
					}
				});
				
				//好评率
				float likeNum = mSeller.getLikeCount();
				// The denominator includes the vote just cast. With 2 likes and 1 dislike: 2 / (2
				// + 1 + 1) * 100 = 50, formatted as "50.00".
				float rate = (likeNum/(likeNum+mSeller.getUnlikeCount()+1)*100);
				DecimalFormat df = new DecimalFormat(".00");
				String likeRate = df.format(rate);
				mSeller.setLikeRate(likeRate);
				this.likeRate.setText("好评率"+mSeller.getLikeRate()+"%");
				
				
				// The stored count is raised only after the rate is computed from the old counts.
				mSeller.setUnlikeCount(mSeller.getUnlikeCount()+1);
				unlikeCount.setText(""+mSeller.getUnlikeCount());
				SurroundingListFragmentEvent surroundingListFragmentEvent = new SurroundingListFragmentEvent();
				surroundingListFragmentEvent.setIndex(mSelectItemIndex);
				// Type 2 marks a dislike and type 1 a like for the list screen receiving the
				// event.
				surroundingListFragmentEvent.setType(2);
				EventBus.getDefault().post(surroundingListFragmentEvent);
				
			} else if (like.getType() == 1) {
			
				startScaleView(clickLike, new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {

						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						clickLike.setImageResource(R.drawable.issues_details_praise_down);
						
					}
				});
				float likeNum = mSeller.getLikeCount();
				// Both the like count and the total gain the new vote. With 2 likes and 1 dislike:
				// (2 + 1) / (2 + 1 + 1) * 100 = 75, formatted as "75.00".
				float rate = ((likeNum+1)/(likeNum+mSeller.getUnlikeCount()+1)*100);
				DecimalFormat df = new DecimalFormat(".00");
				String likeRate = df.format(rate);
				mSeller.setLikeRate(likeRate);
				this.likeRate.setText("好评率"+mSeller.getLikeRate()+"%");
				
				mSeller.setLikeCount(mSeller.getLikeCount()+1);
				likeCount.setText(""+mSeller.getLikeCount());
				SurroundingListFragmentEvent surroundingListFragmentEvent = new SurroundingListFragmentEvent();
				surroundingListFragmentEvent.setIndex(mSelectItemIndex);
				surroundingListFragmentEvent.setType(1);
				EventBus.getDefault().post(surroundingListFragmentEvent);
				
			}
			// Set for every like reply, whatever its type, so exiting reports RESULT_OK with
			// mSeller.
			isSign  = true;
		}

	}
	

	private Animation startScaleView(View view,AnimationListener listener) {
		// Grows the view from half to one and a half times its size around its centre over two
		// seconds; callers swap the icon in onAnimationEnd.
		ScaleAnimation sa = new ScaleAnimation(0.5f, 1.5f,  0.5f, 1.5f, 
            	Animation.RELATIVE_TO_SELF, 0.5f, 
            	Animation.RELATIVE_TO_SELF, 0.5f); 
		sa.setDuration(2000);
		view.startAnimation(sa);
		sa.setAnimationListener(listener);
		return sa;
	}

	private void locationStartPosition() {
		mLocationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		// Network positioning is tried first, and coordinates come back in the bd09ll system that
		// the navigation call uses.
		option.setIgnoreKillProcess(true);
		option.setOpenGps(true); // 打开gps
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setProdName("ysh");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// The client is stopped on the first callback, so at most one fix is taken per
				// fragment.
				mLocationClient.stop();
				// Only GPS or network fixes are kept; any other result leaves mLat and mLon at -1.
				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
					mLat = location.getLatitude();
					mLon = location.getLongitude();
				}

			}
		});
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_there_btn) {
			// Without a fix, the user's stored location is used, or else the seller's own, in
			// which case start and end points are the same. LocationY is the latitude and
			// LocationX the longitude.
			if (mLat == -1 || mLon == -1) {
				if(CommunityApplication.getUserInfo() != null){
					mLat = CommunityApplication.getUserInfo().getLocationY();
					mLon =CommunityApplication.getUserInfo().getLocationX();
				}else{
					if(mSeller != null){
						mLat = mSeller.getLocationY();
						mLon = mSeller.getLocationX();
					}
				}
			}
			jumpToNavigation(mLat, mLon);
		} else if (v.getId() == R.id.call_btn) {
			PhoneUtils.call(getActivity(),mSeller.getPhone());
		} else if (v.getId() == R.id.like_btn) {
			// setRequestLike only queues the request; the loading dialog and the queue start
			// follow here.
			setRequestLike(1);
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		} else if (v.getId() == R.id.unlike_btn) {
			setRequestLike(0);
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		} else if(v.getId() == R.id.share_btn){
			if(neighboorBusiness != null){
				// The seller name is passed as both title and description.
				postShare(neighboorBusiness.getSellerName(), neighboorBusiness.getSellerName(), neighboorBusiness.getImageUrl(), neighboorBusiness.getShareUrl());
			}
			
		} else if(v.getId() == R.id.fix_btn){
			showPopWindow();
		}
	}
	protected void jumpToNavigation(double lat ,double lon){
		LatLng startPoint = new LatLng(lat, lon);
		LatLng endPoint = new LatLng(mSeller.getLocationY(),
				mSeller.getLocationX());
		LogUtils.e("导航  (纬度:" + lat + ",经度" + lon + ") -->(纬度:"
				+ mSeller.getLocationY() + ",经度" + mSeller.getLocationX()
				+ ")");
		NaviParaOption para = new NaviParaOption().startPoint(startPoint)
				.endPoint(endPoint).startName("我的位置")
				.endName(mSeller.getLocationName());
		try {
			// If the installed map app cannot navigate, the exception is caught and an error toast
			// replaces the navigation.
			BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			toastError("路线规划失败");
		}
	}

	/**
	 * Until the correctItems response has arrived mCorrectItems is null, and the items are
	 * requested again instead of showing the window.
	 */
	protected void showPopWindow() {
		if (mCorrectItems == null) {
			setRequestFixItem();
			startDefaultQueueRequests(true);
			return;
		}
		// Built anew on each click, with one button per correction reason.
		final PopupWindow pop = new PopupWindow(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.seller_fix_popupwindow, null);
		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the boxed index set on each button in the loop below.
				final int postion = (Integer) v.getTag();
				pop.dismiss();
				ll_popup.clearAnimation();
				// A second confirmation is required; only its positive button sends the
				// correction.
				fixDialog = ResultDialog.createTitleMsgDialog(getActivity(),
						"提示",
						"您确定纠错原因："+mCorrectItems.get(postion).getItemName()+"?",
						"确定", "取消", true, new OnClickListener() {

							@Override
							public void onClick(View v) {
								fixDialog.dismiss();
								setRequestFix(postion);
								pop.dismiss();
								ll_popup.clearAnimation();
							
							}
						});
				fixDialog.show();
				
			}
		};

		LinearLayout group = (LinearLayout) view.findViewById(R.id.item_group);

		for (int i = 0; i < mCorrectItems.size(); i++) {
			Button btn = new Button(getActivity());
			btn.setBackgroundResource(R.drawable.common_ll_selector);
			btn.setText(mCorrectItems.get(i).getItemName());
			btn.setTextSize(18);
			btn.setTextColor(Color.BLACK);
			// The index lets the shared listener know which reason was picked.
			btn.setTag(i);
			btn.setOnClickListener(listener);
			group.addView(btn);
		}

		ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_pop_windows));

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside touch lets a tap outside the window dismiss
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dim area around the items closes the popup without sending anything.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		// Anchored to the bottom of the fragment's window.
		pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);

	}

	@Override
	public boolean onBackPressed() {
		// The result is set before the base class handles the back press, which may close the
		// activity.
		setExitResult();
		return super.onBackPressed();
	}

	private void setExitResult() {
		// The intent carries the seller with the counts and rate as updated on this screen.
		if (isSign) {
			Intent intent = new Intent();
			intent.putExtra("seller", mSeller);
			getActivity().setResult(Activity.RESULT_OK, intent);
		} else {
			getActivity().setResult(Activity.RESULT_CANCELED);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mLocationClient != null){
			// Stops the client in case no location callback arrived before the fragment was
			// destroyed.
			mLocationClient.stop();
		}

	}
}
