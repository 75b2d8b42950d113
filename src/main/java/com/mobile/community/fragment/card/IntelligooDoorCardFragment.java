/*
 * Shows the owner's door-opening QR cards in a dialog-sized window: createView builds the pager
 * and queues one request, and onResponseSuccess fills the adapter and the page indicator from the
 * result. A card click can repeat that request without the cache, and the reply goes through the
 * same success path. Failures close the window only if no load has ever succeeded, as recorded in
 * isRequestSuccess. A Handler holds at most one delayed QR_REQUEST_MSG; it is cleared in onPause
 * and posted again in onResume only when a real refresh interval was set.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.DoorCardQrcodeActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthListActivity;
import com.mobile.community.adapter.CarCardPager;
import com.mobile.community.adapter.IntelligooCardAdapater;
import com.mobile.community.bean.card.IntelligooDoorCard;
import com.mobile.community.bean.card.IntelligooDoorCard.IntelligooQrcode;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BrightnessTools;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查询智能门卡门禁二维码
 * 
 */
public class IntelligooDoorCardFragment extends BaseNewFragment implements
		ViewPager.OnPageChangeListener, CarCardPager.OnCarCardListener,
		IntelligooCardAdapater.IntelligooCardClickListener {
	public static final int TIPS_SHOW_TIME = 3 * 1000;

	private static final int QR_REQUEST_MSG = 10;

	/**
	 * Read from the "auth_times" intent extra and passed unchanged to the visitor-auth screen.
	 */
	private String mAuthTime;
	/**
	 * The adapter is built with this list, but a successful response swaps in the list from the
	 * reply, so the field does not keep a fixed identity.
	 */
	private List<IntelligooQrcode> mIntelligooQrcodes = new ArrayList<IntelligooDoorCard.IntelligooQrcode>();
	
	/**
	 * Refresh interval in seconds. Integer.MAX_VALUE means no periodic refresh, and onResume and
	 * startRefreshRequestHandler both test for it.
	 */
	private int refreshDataTime = Integer.MAX_VALUE;
	
	private CirclePageIndicator guidePageControlView = null;
	
	private ViewPager cardViewPager = null;
	
	private IntelligooCardAdapater mCarAdapater = null;
	
	/**
	 * Set only in onResponseSuccess. It decides whether a later failure closes the window or keeps
	 * the cards already shown.
	 */
	private boolean isRequestSuccess = false;

	/**
	 * Serves only as a timer queue for QR_REQUEST_MSG: messages are posted with a delay and
	 * removed by what.
	 */
	private Handler myHandler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch (msg.what) {
		
			}
		};
	};
	public static IntelligooDoorCardFragment newInstance() {
		return new IntelligooDoorCardFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window is sized from the screen, e.g. a 1920 x 1080 px screen gives a 1344 x 1026 px
		// window (0.7 of the height, 0.95 of the width).
		BrightnessTools.setBrightness(getActivity(), 255);
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int height = (int) (ScreenUtils.getScreenH(getActivity()) * 0.7);
		int width = (int) (ScreenUtils.getScreenW(getActivity()) * 0.95);
		params.height = height;
		params.width = width;
		window.setAttributes(params);
		// Touching outside the sized window finishes the host activity.
		getActivity().setFinishOnTouchOutside(true);
		isRequestSuccess = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d("onResume");
		// With the default Integer.MAX_VALUE interval this test fails, so resuming posts nothing.
		if (isRequestSuccess && refreshDataTime > 0 && refreshDataTime < Integer.MAX_VALUE) {
			myHandler.sendEmptyMessage(QR_REQUEST_MSG);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pending refreshes are dropped while paused, so none fires in the background.
		stopAutoRequest();
	}

	private void stopAutoRequest() {
		myHandler.removeMessages(QR_REQUEST_MSG);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		mContentView = inflater.inflate(
				R.layout.dialog_new_door_car_card,null, false);
		// Views and the adapter are set up before the auth check, so an early return still leaves
		// a valid, empty pager.
		setInitializeView();
		// If the base class reports that auth is required and not finished, no request is queued.
		if (isNeedAuth && !finihedAuth()) {
			return;
		}
		setRequestQueueLoadingManagerByTag("default",
				BaseNewFragment.LoadingUiType.DIALOGTOAST);
		addYJLGsonRequest2DefaultQueue(getCardRequestData());
		startDefaultQueueRequests(true);
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		mAuthTime =  IntentExtraUtils.getString(intent,
				"auth_times");
	}

	/**
	 * Builds the request for the owner's QR list with no parameters; its result is read from
	 * "data.ownerQrcode". Both the first load and the refresh click use it.
	 */
	private YJLGsonRequest<IntelligooDoorCard> getCardRequestData() {
		 YJLGsonRequest<IntelligooDoorCard> reQuest = new YJLGsonRequest<IntelligooDoorCard>(
				 "iot.itgQrcode.findOwnerQrcodeInfoList",
				 null,
				 IntelligooDoorCard.class, this);
		 reQuest.setParserKey("data.ownerQrcode");
		 return reQuest;
	}

	private void setInitializeView() {
		cardViewPager = (ViewPager) mContentView.findViewById(R.id.door_card_viewpager);
		guidePageControlView = (CirclePageIndicator) mContentView.findViewById(R.id.door_guide_viewpager_control);
		
		mCarAdapater = new IntelligooCardAdapater(getActivity(), mIntelligooQrcodes);
		mCarAdapater.setmCarAdapaterOperationClickListener(this);
		cardViewPager.setAdapter(mCarAdapater);
	}
	

	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object tag,
			Object extra) {
		super.onResponseSuccess(result, isCache, tag, extra);
		if(result instanceof IntelligooDoorCard){
			isRequestSuccess = true;
			IntelligooDoorCard intelligooDoorCard = (IntelligooDoorCard) result;
			// Clears the old list, which the adapter still refers to, before the field is pointed
			// at the new list from the reply.
			mIntelligooQrcodes.clear();
			mIntelligooQrcodes = intelligooDoorCard.getQrcodeList();
			// An empty or null card list shows a toast and closes the window, and the pager is not
			// touched.
			if (CollectionUtils.isNullOrEmpty(mIntelligooQrcodes)) {
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(), "暂不支持二维码开门");
				getActivity().finish();
			} else {
				mCarAdapater.setList(mIntelligooQrcodes);
				guidePageControlView.setViewPagerAndRealCoumt(cardViewPager,
						mIntelligooQrcodes.size());
				if (mIntelligooQrcodes.size() > 1) {
					guidePageControlView.setVisibility(View.VISIBLE);
					String communityName = CommunityApplication.getUserInfo()
							.getCommunityShortName();
					// Pre-selects the first card whose community name contains the user's short
					// community name. For example, with three cards where only the second matches,
					// page 1 is shown. With no match, the pager stays on its current page.
					for (int i = 0; i < mIntelligooQrcodes.size(); i++) {
						if (mIntelligooQrcodes.get(i).getCommunityName()
								.contains(communityName)) {
							cardViewPager.setCurrentItem(i);
							break;
						}
					}
				} else {
					guidePageControlView.setVisibility(View.GONE);
				}
				mCarAdapater.notifyDataSetChanged();
				
				if(!CollectionUtils.isNullOrEmpty(intelligooDoorCard.getQrcodeList())){
					// Receives the stored refreshDataTime. While that value is still
					// Integer.MAX_VALUE, the call only clears pending messages.
					startRefreshRequestHandler(refreshDataTime);
				}
			}
		}
	}
	

	/**
	 * Clears any pending refresh first, so at most one is queued. The interval is in seconds, e.g.
	 * 30 posts after 30000 ms. Zero, a negative value or Integer.MAX_VALUE only cancels.
	 */
	private void startRefreshRequestHandler(int interval) {
		refreshDataTime = interval;
		myHandler.removeMessages(QR_REQUEST_MSG);
		if (refreshDataTime > 0 && refreshDataTime < Integer.MAX_VALUE) {
			myHandler
					.sendEmptyMessageDelayed(QR_REQUEST_MSG, interval * 1000L);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onCardSwitchCallback(int position) {
	}

	@Override
	public void onCardRenewCallback(int position) {
		ToastUtils.showNormalToast(getActivity(),
				R.string.research_development);
	}



	@Override
	public void onAuthVistorHistoryClick(IntelligooQrcode item) {
		IntelligooVisitorAuthListActivity.start(getActivity());
		getActivity().finish();
	}

	@Override
	public void onResponseCodeFailure(int errorType, String message,
			String url, Object result, Object rawData) {
		super.onResponseCodeFailure(errorType, message, url,
				result, rawData);
		// If no load has succeeded yet, the loading UI is cleared and the window closes. Otherwise
		// the cards already shown stay and are only redrawn.
		if(!isRequestSuccess){
			clearAllRequestManagerUI();
			getActivity().finish();
		} else {
			if(mCarAdapater!=null){
				mCarAdapater.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
		super.onResponseFailure(volleyError, requestTag, queueTag);
		if(!isRequestSuccess){
			clearAllRequestManagerUI();
			// The network-error toast appears only when the device is offline; other failures
			// close without it.
			if (!NetworkUtils.isNetworkConnected(getActivity())) {
				ToastUtils.showErrorToast(getActivity(),
						getActivity().getString(R.string.network_error));
			}
			getActivity().finish();
		} else {
			if(mCarAdapater!=null){
				mCarAdapater.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPhoneCallClick(IntelligooQrcode item) {
		
	}

	

	@Override
	public void onApplyCarClick(IntelligooQrcode item) {
		
	}

	@Override
	public void onAuthVistorClick(IntelligooQrcode item) {
		IntelligooVisitorAuthActivity.start(getActivity(), mAuthTime);
		getActivity().finish();
	}

	@Override
	public void onDoorQrCardClick(IntelligooQrcode item) {
		// Fetches the list again under its own "doorQR" queue with the cache turned off. The reply
		// goes through onResponseSuccess and replaces every card.
		YJLGsonRequest<IntelligooDoorCard> reQuest = getCardRequestData();
		reQuest.setCanGetDataFromCache(false);
		addYJLGsonRequest2QueueByTag(reQuest, "doorQR",
				BaseNewFragment.LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "doorQR");
	}
	
	@Override
	public void onDoorQrEnlargeClick(IntelligooQrcode item) {
		// Passes the current refresh interval along with the card's QR string to the enlarged
		// view.
		DoorCardQrcodeActivity.start(getActivity(), item.getQrcode(), refreshDataTime, 0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pop-up ad is requested only if at least one load succeeded.
		if(isRequestSuccess){
			//请求广告弹窗
			CommunityApplication.getApplication().requestPopAd();
		}
	}
}
