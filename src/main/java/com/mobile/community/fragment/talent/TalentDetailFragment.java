/*
 * Shows one talent post and its paged reviews in a list: a header view holds the author, text and
 * counters, a banner shows the post's images, avatar strips list likers and rewarders, and a
 * bottom bar offers comment, like and pay. Loads queue a detail request and a review-page request
 * under one tag. Results come back through onBindData, which branches on the response type to fill
 * the header, rebuild or extend the review list, or refresh after a like or comment.
 * initDataOnActivityCreated must run before any load, because the requests read mTalentId and the
 * adapter it sets up. EventBus registration spans onCreate to onDestroy, so payment-success
 * messages can trigger a reload.
 */
package com.mobile.community.fragment.talent;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.TalentComplainActivity;
import com.mobile.community.activity.TalentLikeMoreActivity;
import com.mobile.community.activity.TalentPayActivity;
import com.mobile.community.activity.TalentPayMoreActivity;
import com.mobile.community.adapter.TalentDetailAdapter;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.talent.TalentDetail;
import com.mobile.community.bean.talent.TalentDetailImageUrls;
import com.mobile.community.bean.talent.TalentDetailLikes;
import com.mobile.community.bean.talent.TalentDetailReq;
import com.mobile.community.bean.talent.TalentDetailReviewReq;
import com.mobile.community.bean.talent.TalentDetailRewards;
import com.mobile.community.bean.talent.TalentEvent;
import com.mobile.community.bean.talent.TalentLikeRes;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.bean.talent.TalentReviews;
import com.mobile.community.bean.talent.TalentReviewsReq;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 才艺详情
 */
public class TalentDetailFragment extends BaseNewListViewFragment implements View.OnClickListener{
	
	/**
	 * Holds the review items shown below the header; its count also decides which review page to
	 * request next.
	 */
	private TalentDetailAdapter mTalentDetailAdapter = null;
	
	/**
	 * Header inflated from talent_detail_list_head; the author, title, content and counter views
	 * below are looked up inside it, not in mContentView.
	 */
	private LinearLayout mLinearLayout = null;
	private LinearLayout mTalentComplainBtn = null;
	private ImageView mPortrait = null;
	private TextView mUsername = null;
	private TextView mTime = null;
	private TextView mTitle = null;
	private TextView mTalentContent = null;
	private TextView mLikeCount = null;
	private TextView mRewardCount = null;
	private TextView mReviewCount = null;
	private LinearLayout likeMore = null;
	private LinearLayout payMore = null;
	private LinearLayout payGroup = null;
	private ImageView likeMoreArrow = null;
	private ImageView payMoreArrow = null;
	
	/**底部评论按钮*/
	private LinearLayout commentBtn = null;
	/**底部点赞按钮*/
	private LinearLayout likeBtn = null;
	/**底部支付按钮*/
	private LinearLayout payBtn = null;
	
	/** 发表评论*/
	private PopupWindow talentDetailInputWindow = null;
	private InputEditText talentDetailEditText = null;
	private Button sendOutTalentDetail = null;
    private InputMethodManager manager;
    
    /**缴费界面的请求码*/
    private static final int RESULT_TALENT_PAY = 0;
    
	/** 详情入参id*/
	private int mTalentId = -1;
	
	/**
	 * Besides marking ownership, the value 1 selects 8 avatar slots plus the "more" arrows and
	 * their click handlers, while any other value fills 9 slots with no "more" navigation.
	 */
	private int isMine = 0;//1是我发的，0不是我发的
	
	/**
	 * Last detail response, null until the first detail arrives; share and pay read it and fall
	 * back or return while it is null.
	 */
	private TalentDetail mTalentDetail = null;
	
	/** banner广告*/
	private CommonAdView adView;
	
	public static TalentDetailFragment newInstance(){
		return new TalentDetailFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; while registered, string messages arrive in
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.fragment_talent_detail;
		super.createView(inflater);
		setNeedHead(true);
	}
	
	/**
	 * The share icon is set here but hidden until onBindData binds a detail and calls
	 * showRightImg.
	 */
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.talent_detail);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.setRightImageResource(R.drawable.share_icon_selector);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				
				if (mTalentDetail != null) {
					
					// The share image is the temp URL of the first entry only, e.g. three images
					// give the first one's URL, while a null or empty list leaves it null.
					String imageTempUrl = null;
					List<TalentDetailImageUrls> imageList = mTalentDetail.getImageUrls();
					if (imageList != null && imageList.size() > 0) {
						imageTempUrl = imageList.get(0).getTempUrl();
					}
					postShare(mTalentDetail.getTitle(), mTalentDetail.getTalentContent(), imageTempUrl, mTalentDetail.getShareUrl());
				} else {
					// Reached only if share is clicked before any detail is bound; it shares with
					// no title, content or link.
					postShare(null, null, "", null);
				}
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}
	
	private void setInitializeView(){
		// The id may arrive as an int or a string extra; -1 means no int extra was found, so the
		// string form is parsed, and a missing or non-numeric string throws inside the try and
		// leaves -1.
		mTalentId = getActivity().getIntent().getIntExtra("talentId", -1);
		
		if (mTalentId == -1) {
			String talentIdIstr = getActivity().getIntent().getStringExtra("talentId");
			try {
				mTalentId = Integer.parseInt(talentIdIstr);
			} catch (Exception e) {
				
			}
		}
		isMine = getActivity().getIntent().getIntExtra("isMine", 0);
		mLinearLayout = (LinearLayout)View.inflate(getActivity(), R.layout.talent_detail_list_head, null);
		
		mTalentComplainBtn = (LinearLayout)mLinearLayout.findViewById(R.id.talent_complain_btn);
		mTalentComplainBtn.setOnClickListener(this);
		mPortrait = (ImageView) mLinearLayout.findViewById(R.id.portrait);
		mUsername = (TextView) mLinearLayout.findViewById(R.id.username);
		mTime = (TextView) mLinearLayout.findViewById(R.id.time);
		mTitle = (TextView) mLinearLayout.findViewById(R.id.title);
		mTalentContent = (TextView) mLinearLayout.findViewById(R.id.talentContent);
		mLikeCount = (TextView) mLinearLayout.findViewById(R.id.likeCount);
		mRewardCount = (TextView) mLinearLayout.findViewById(R.id.rewardCount);
		mReviewCount = (TextView) mLinearLayout.findViewById(R.id.reviewCount);
		
		// The header is added before setAdapter, since on older Android versions ListView rejects
		// addHeaderView once an adapter is set.
		mListView.addHeaderView(mLinearLayout);
		
		mTalentDetailAdapter = new TalentDetailAdapter(getActivity());
		mListView.setAdapter(mTalentDetailAdapter);
		
		adView = (CommonAdView)mContentView.findViewById(R.id.talent_detail_pv);
		adView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {

			@Override
			public void onPageItemClickListener(BaseImageBean data) {
				// Opens the full-screen image pager at the banner's current page with every banner
				// URL; nothing happens when the banner has no images.
				ArrayList<String> imageUrlList = adView.getImageUrlList();
				if (imageUrlList.size() > 0) {
					ImagePagerActivity.startImagePagerActivity(getActivity(), adView.getCurremtIndex(), imageUrlList);
				}
			}
		});
		
		commentBtn = (LinearLayout)mContentView.findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		
		likeBtn = (LinearLayout)mContentView.findViewById(R.id.like_btn);
		likeBtn.setOnClickListener(this);
		
		payBtn = (LinearLayout)mContentView.findViewById(R.id.pay_btn);
		payBtn.setOnClickListener(this);
		
		// like_more and pay_more get click listeners only in onBindData, and only when isMine is
		// 1, so for other users they do not respond.
		likeMore = (LinearLayout)mContentView.findViewById(R.id.like_more);
		payMore = (LinearLayout)mContentView.findViewById(R.id.pay_more);
		payGroup = (LinearLayout)mContentView.findViewById(R.id.pay_group);
		likeMoreArrow = (ImageView)mContentView.findViewById(R.id.like_more_arrow);
		payMoreArrow = (ImageView)mContentView.findViewById(R.id.pay_more_arrow);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.dynamic_details_input, null);
		// The popup is focusable (last argument true) so its edit text can take keyboard input;
		// the background drawable lets outside touches dismiss it on older Android versions.
		talentDetailInputWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT,true);
		talentDetailInputWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		talentDetailInputWindow.setOutsideTouchable(true);
		talentDetailEditText = (InputEditText)view.findViewById(R.id.dynamic_details_edit_text);
		// Caps a review at 500 characters.
		talentDetailEditText.setCurrentMaxCount(500);
		sendOutTalentDetail = (Button)view.findViewById(R.id.send_out_dynamic_details);
		sendOutTalentDetail.setOnClickListener(this);
	}
	
	private YJLGsonRequest<TalentDetail> getRequestData(){
		TalentDetailReq req = new TalentDetailReq();
		req.setTalentId(mTalentId);
		
		YJLGsonRequest<TalentDetail> request = new YJLGsonRequest<TalentDetail>("Linli.TalentService.talentDetail", req, TalentDetail.class, this);
		// Tells the parser to read the TalentDetail from the data.infos path of the response.
		request.setParserKey("data.infos");
		return request;
	}
	
	private YJLGsonRequest<TalentReviews> getRequestTalentReviews(boolean isRefresh){
		TalentReviewsReq req = new TalentReviewsReq();

		// Example for a next page with PAGE_SIZE 10: 20 loaded reviews give 20 / 10 + 1 = page 3;
		// a refresh always asks for page 1.
		if (isRefresh) {
			req.setPageIndex(1);
		} else {
			int currentPageIndex = mTalentDetailAdapter.getCount() / PAGE_SIZE + 1;
			req.setPageIndex(currentPageIndex);
		}
		req.setTalentId(mTalentId);
		req.setPageSize(PAGE_SIZE);
		
		return new YJLGsonRequest<TalentReviews>("Linli.TalentService.talentReviews", req, TalentReviews.class, this);
	}
	
	private YJLGsonRequest<TalentLikeRes> getRequestLike(){
		TalentDetailReq req = new TalentDetailReq();
		req.setTalentId(mTalentId);
		
		// The like call acts as a toggle; its TalentLikeRes type is forwarded in a TalentEvent
		// when the result arrives.
		YJLGsonRequest<TalentLikeRes> request = new YJLGsonRequest<TalentLikeRes>("Linli.TalentService.likeTalent", req, TalentLikeRes.class, this);
		request.setParserKey("data.infos");
		return request;
	}
	
	private YJLGsonRequest<BaseReslutRes> getRequestReview(String reviewContent){
		TalentDetailReviewReq req = new TalentDetailReviewReq();
		req.setTalentId(mTalentId);
		req.setReviewContent(reviewContent);
		
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.TalentService.sendTalentReview", req, BaseReslutRes.class, this);
		request.setParserKey("");
		return request;
	}
	
	/**
	 * Converts a size in the given unit to pixels for this screen, e.g. COMPLEX_UNIT_DIP with 10
	 * on a density of 2.0 gives 20.
	 */
	public float getRawSize(int unit, float size) {
	    return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
	}

	@Override 
	public void onClick(View v) {
		// Dispatches by view id; like_more and pay_more reach here only when their listeners were
		// attached in onBindData.
		if (v.getId() == R.id.comment_btn) {
			showDiscuss();
		}else if (v.getId() == R.id.like_btn) {
			// Runs under its own "like" tag, separate from the list-load tag, with a dialog/toast
			// loading UI; the result is handled by the TalentLikeRes branch of onBindData.
			addYJLGsonRequest2QueueByTag(getRequestLike(), "like", BaseNewFragment.LoadingUiType.DIALOGTOAST);
			startQueueRequests(true, "like");
		}else if (v.getId() == R.id.pay_btn) {
			// The pay screen needs the loaded detail's id, portrait and name, so nothing happens
			// before the first detail arrives.
			if (mTalentDetail == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), TalentPayActivity.class);
			intent.putExtra("talentId", mTalentDetail.getTalentId());
			intent.putExtra("portrait", mTalentDetail.getPortrait());
			intent.putExtra("userName", mTalentDetail.getUsername());
			// Started through the activity, so the result goes to the activity's onActivityResult;
			// this fragment reloads when the payment-success string arrives through EventBus.
			getActivity().startActivityForResult(intent, RESULT_TALENT_PAY);
		}else if (v.getId() == R.id.like_more) {
			Intent intent = new Intent(getActivity(), TalentLikeMoreActivity.class);
			intent.putExtra("talentId", mTalentId);
			getActivity().startActivity(intent);
		}else if (v.getId() == R.id.pay_more) {
			Intent intent = new Intent(getActivity(), TalentPayMoreActivity.class);
			intent.putExtra("talentId", mTalentId);
			getActivity().startActivity(intent);
		}else if (v.getId() == R.id.send_out_dynamic_details) {
			// 发表评论
			String discussString = talentDetailEditText.getText().toString().trim();
			// Input is trimmed first, so text made only of spaces counts as empty and only shows
			// the hint.
			if(discussString.equals("")||discussString.equals(null)){
				ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);
			}else if (EditUtil.isEmojiCharacter(discussString)) {
				ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
			}else {
				// The review goes out under the "comment" tag; the popup closes and the text is
				// cleared right away, before the server answers, and the BaseReslutRes branch of
				// onBindData toasts the reply and refreshes.
				addYJLGsonRequest2QueueByTag(getRequestReview(discussString), "comment", BaseNewFragment.LoadingUiType.DIALOG_ALL);
				startQueueRequests(true, "comment");
				talentDetailInputWindow.dismiss();
				talentDetailEditText.setText("");
			}
		}else if (v.getId() == R.id.talent_complain_btn) {
			Intent intent = new Intent(getActivity(), TalentComplainActivity.class);
			intent.putExtra("talentId", mTalentId);
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * Opens the review popup at the bottom of the screen and toggles the keyboard on; dismissing
	 * the popup toggles it again, so each show and dismiss come in pairs.
	 */
	private void showDiscuss() {
		talentDetailEditText.setFocusable(true);
		talentDetailEditText.requestFocus();
		talentDetailInputWindow.setFocusable(true);
		talentDetailInputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// Each setSoftInputMode call replaces the previous mode, so the window ends up with
		// SOFT_INPUT_ADJUST_RESIZE.
		talentDetailInputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		talentDetailInputWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		
		manager = ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE));
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// A new dismiss listener replaces the old one on every show, so only one keyboard toggle
		// runs per dismiss.
		talentDetailInputWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}

	/**
	 * EventBus消息，处理交易成功返回结果
	 */
	public void onEventMainThread(String msg) {
		// Only this exact string reacts. It clears the base request UI, reloads the detail and the
		// first review page under the queue tag, then posts a TalentEvent for the same id.
		if ("treat_payment_sucess".equals(msg)) {
			clearAllRequestManagerUI();
			onRefreshData(getQueueStringTag(), BaseNewFragment.LoadingUiType.PULLUPDOWN);
			
			EventBus.getDefault().post(new TalentEvent(3, mTalentId));//通知才艺列表页刷新
		}
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		// Clears any unsent review text before unregistering from EventBus.
		talentDetailEditText.setText("");
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取下一页加载的数据
	 */
	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		// Requests the page after the reviews already in the adapter; the response is handled in
		// the TalentReviews branch of onBindData.
		addYJLGsonRequest2QueueByTag(getRequestTalentReviews(false), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	/**
	 * 子类实现方法
	 */
	@Override
	public void initDataOnActivityCreated() {
		// The header must be configured before setInitializeView and any load, because the share
		// listener and the views are wired here first.
		setHeadView();
		setInitializeView();
	}
	
	/**
	 * 首次加载数据
	 */
	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		// Detail and first review page share one tag and start together; they may return in any
		// order, since onBindData handles each type on its own.
		addYJLGsonRequest2QueueByTag(getRequestData(), tag, loadingUiType);
		addYJLGsonRequest2QueueByTag(getRequestTalentReviews(true), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	/**
	 * 刷新加载界面
	 */
	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getRequestData(), tag, loadingUiType);
		addYJLGsonRequest2QueueByTag(getRequestTalentReviews(true), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	/**
	 * 处理请求结果
	 */
	@Override
	public void onBindData(Object response, Object tag, boolean pullDownToRefresh) {
		// Branches on the runtime type of the response, so each request's result updates only its
		// own part of the screen.
		if (response instanceof TalentReviews){
			TalentReviews mTalentReviews = (TalentReviews)response;
			List<TalentReviewItem> talentReviewItems = mTalentReviews.getInfos();
			// The adapter is emptied when pullDownToRefresh is false and added to otherwise; an
			// empty or null page adds nothing.
			if(!pullDownToRefresh){
				mTalentDetailAdapter.clearList();
			}
			if (talentReviewItems != null && talentReviewItems.size() > 0) {
				mTalentDetailAdapter.addTalentReviewItems(talentReviewItems);
			}
			// Example with PAGE_SIZE 10: 7 items or null mark loading as finished, while exactly
			// 10 leave more pages open, so the next request may come back empty.
			if(talentReviewItems == null || talentReviewItems.size() < PAGE_SIZE){
				setLoadOver(true);
			}else{
				setLoadOver(false);
			}
			mTalentDetailAdapter.notifyDataSetChanged();
		} else if (response instanceof TalentDetail) {
			mTalentDetail = (TalentDetail)response;
			
			// Auto-scroll is stopped while the banner's image list is replaced, then restarted.
			adView.stopAutoDisplay();
			adView.setObjectList(mTalentDetail.getImageUrls());
			adView.startAutoDisplay();
			YjlImageLoader.getInstance().displayImage(mTalentDetail.getPortrait(), mPortrait, YjlImageLoaderOption.createSquareDisplayImageOptions());
			mUsername.setText(mTalentDetail.getUsername());
			mTime.setText(mTalentDetail.getTime());
			mTitle.setText(mTalentDetail.getTitle());
			mTalentContent.setText(mTalentDetail.getTalentContent());
			mLikeCount.setText(mTalentDetail.getLikeCount() + "");
			mRewardCount.setText(mTalentDetail.getRewardCount() + "");
			// The review count is wrapped in parentheses, e.g. 5 shows as "(5)".
			mReviewCount.setText("(" + mTalentDetail.getReviewCount() + ")");

			// A likeFlag of 1 shows the pressed icon with a cancel-like label; any other value
			// shows the plain like state.
			if (mTalentDetail.getLikeFlag() == 1) {
				((ImageView)mContentView.findViewById(R.id.like_icon)).setBackgroundResource(R.drawable.details_praise_down);
				((TextView)mContentView.findViewById(R.id.like_text)).setText("取消点赞");
			} else {
				((ImageView)mContentView.findViewById(R.id.like_icon)).setBackgroundResource(R.drawable.details_praise);
				((TextView)mContentView.findViewById(R.id.like_text)).setText("点赞");
			}
			
			// A rewardFlag of 0 hides the pay button and its divider; any other value shows them.
			if (mTalentDetail.getRewardFlag() == 0) {
				payBtn.setVisibility(View.GONE);
				mContentView.findViewById(R.id.pay_btn_line).setVisibility(View.GONE);
			}else{
				payBtn.setVisibility(View.VISIBLE);
				mContentView.findViewById(R.id.pay_btn_line).setVisibility(View.VISIBLE);
			}
			
			List<TalentDetailLikes> likes = mTalentDetail.getLikes();
			// Avatar slots are found by name (like_man_0, like_man_1 and so on) through
			// getIdentifier. Example for the owner with 3 likes: slots 0 to 2 load avatars and
			// slots 3 to 7 go INVISIBLE, keeping their space; slot 8 is left as it is in owner
			// mode.
			if (isMine == 1) {
				likeMoreArrow.setVisibility(View.VISIBLE);
				likeMore.setOnClickListener(this);
				for (int i = 0; i < 8; i++) {
					ImageView img = (ImageView)mContentView.findViewById(getActivity().getResources().getIdentifier("like_man_" + i, "id", getActivity().getPackageName()));
					if (i < likes.size()) {
						img.setVisibility(View.VISIBLE);
						YjlImageLoader.getInstance().displayImage(likes.get(i).getLikePrtrait(), img, YjlImageLoaderOption.createSquareDisplayImageOptions());
					}else{
						img.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				for (int i = 0; i < 9; i++) {
					ImageView img = (ImageView)mContentView.findViewById(getActivity().getResources().getIdentifier("like_man_" + i, "id", getActivity().getPackageName()));
					if (i < likes.size()) {
						img.setVisibility(View.VISIBLE);
						YjlImageLoader.getInstance().displayImage(likes.get(i).getLikePrtrait(), img, YjlImageLoaderOption.createSquareDisplayImageOptions());
					}else{
						img.setVisibility(View.INVISIBLE);
					}
				}                  
			}
			
			// The reward strip follows the same slot rule with pay_man_ ids, but only when
			// rewardFlag is 1; otherwise the whole pay group is set to GONE.
			if (mTalentDetail.getRewardFlag() == 1) {
				List<TalentDetailRewards> rewards = mTalentDetail.getRewards();
				if (isMine == 1) {
					payMoreArrow.setVisibility(View.VISIBLE);
					payMore.setOnClickListener(this);
					for (int i = 0; i < 8; i++) {
						ImageView img = (ImageView)mContentView.findViewById(getActivity().getResources().getIdentifier("pay_man_" + i, "id", getActivity().getPackageName()));
						if (i < rewards.size()) {
							img.setVisibility(View.VISIBLE);
							YjlImageLoader.getInstance().displayImage(rewards.get(i).getRewardPrtrait(), img, YjlImageLoaderOption.createSquareDisplayImageOptions());
						}else{
							img.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					for (int i = 0; i < 9; i++) {
						ImageView img = (ImageView)mContentView.findViewById(getActivity().getResources().getIdentifier("pay_man_" + i, "id", getActivity().getPackageName()));
						if (i < rewards.size()) {
							img.setVisibility(View.VISIBLE);
							YjlImageLoader.getInstance().displayImage(rewards.get(i).getRewardPrtrait(), img, YjlImageLoaderOption.createSquareDisplayImageOptions());
						}else{
							img.setVisibility(View.INVISIBLE);
						}
					}                  
				}
			}else{
				payGroup.setVisibility(View.GONE);
			}
			
			// The share icon appears only after a detail is bound, so a share click normally finds
			// mTalentDetail set.
			mHeadLayout.showRightImg();
			
		} else if (response instanceof TalentLikeRes) {
			TalentLikeRes mTalentRes = (TalentLikeRes)response;
			// Forwards the returned like type with this talent's id, then calls onRefresh to
			// reload the counts and the like state.
			EventBus.getDefault().post(new TalentEvent(mTalentRes.getType(), mTalentId));//通知才艺列表页刷新
			onRefresh();
		} else if (response instanceof BaseReslutRes) {
			BaseReslutRes mBaseReslutRes = (BaseReslutRes)response;
			// Shows the server's message text, then reloads so the new review and count appear.
			toast(mBaseReslutRes.getMsg_cn());
			onRefresh();
		}
	}

	/**
	 * 处理数据为空的布局
	 */
	@Override
	public boolean showDataEmptyUI(Object response) {
		// Returns false for every response, whatever it contains.
		return false;
	}
}
