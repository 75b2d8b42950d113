/*
 * Shows a dialog-sized window of door and car cards in a ViewPager, loaded from
 * "property.doorcard.getDoorCardsAndCarCards" and filtered by the type extra of the launching
 * intent. Every successful reply goes to onResponseSuccess, which tells the card list, lock/unlock
 * results, lock-config results and door-card applications apart by result class or request tag,
 * and updates the shared mCarBeans list. Adapter click callbacks start those requests. Before a
 * lock action, pending requests and the QR_REQUEST_MSG timer are cleared, and the timer is
 * rescheduled through startRefreshRequestHandler once the result arrives. isRequestSuccess decides
 * whether a later failure closes the activity or only redraws the cards.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.ApplyCardFragmentActivity;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.activity.card.DoorCardFiveQrcodeActivity;
import com.mobile.community.activity.housekeep.AuthorizationListActivity;
import com.mobile.community.activity.housekeep.VisitorAuthActivity;
import com.mobile.community.adapter.CarCardPager;
import com.mobile.community.adapter.CardAdapater;
import com.mobile.community.bean.ApplyCardResultRes;
import com.mobile.community.bean.CarCardStatusResult;
import com.mobile.community.bean.CarCardStatusResultRes;
import com.mobile.community.bean.CardBean;
import com.mobile.community.bean.DoorCarRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BrightnessTools;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Serves as the adapter's click listener, registered in setInitializeView; the pager and
 * card-switch callbacks here do nothing.
 */
public class DoorCarCardFragment  extends BaseNewFragment implements ViewPager.OnPageChangeListener,CarCardPager.OnCarCardListener,CardAdapaterOperationClickListener{
	/**
	 * The response lists replace this reference on each card-list reply, and lock results search
	 * it by plate number.
	 */
	private List<CardBean>  mCarBeans =new ArrayList<CardBean>();
	/**
	 * Read from the intent in onCreate with a default of 0; it picks which response list is shown
	 * and whether the door-card cache is used.
	 */
	private int type=0;
	private static final int QR_REQUEST_MSG = 0x0a;
	/**
	 * Refresh interval in seconds; Integer.MAX_VALUE means no interval is set, so onResume does
	 * not reschedule.
	 */
	private int refreshDataTime=Integer.MAX_VALUE;
	/**
	 * Set by onOpenAutoInFuctionClick and updated in place when the CarCardStatusResult reply
	 * arrives.
	 */
	private CardBean openAutoInCarBean=null;
	/**
	 * Set by onSwitchClick; its plate number finds the matching list entry when the lock/unlock
	 * reply arrives.
	 */
	private CardBean openCarBean=null;
	/**
	 * 提示信息显示时间
	 */
	public static final int TIPS_SHOW_TIME = 3 * 1000;
	public static DoorCarCardFragment newInstance() {
		return new DoorCarCardFragment();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 255 is the top of the 0-255 brightness range, presumably so a displayed code is easy to
		// scan.
		BrightnessTools.setBrightness(getActivity(), 255);
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height=getResources().getDimensionPixelSize(R.dimen.car_card_height);
		// The window takes 95% of the screen width; for example, a 1080 px screen gives
		// (int)(1080*0.95) = 1026 px.
		params.width=(int)(ScreenUtils.getScreenW(getActivity())*0.95);
		window.setAttributes(params);
		// Touching outside the window finishes the host activity.
		getActivity().setFinishOnTouchOutside(true);
		isRequestSuccess=false;
		type=getActivity().getIntent().getIntExtra(DoorCarCardActivity.TYPE_EXTRA_STRING, 0);
		// Car-only mode starts with a 5 s interval, so after a successful load onResume can post
		// the refresh message.
		if(2==type){
			refreshDataTime=5;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d("onResume");
		// Posts at once only after a successful load and with a real interval (positive and not
		// the MAX_VALUE marker).
		if(isRequestSuccess&&refreshDataTime>0&&refreshDataTime<Integer.MAX_VALUE){
			myHandler.sendEmptyMessage(QR_REQUEST_MSG);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing queued messages keeps the timer from firing while the fragment is paused.
		stopAutoRequest();
	}
	
	private void stopAutoRequest(){
		myHandler.removeMessages(QR_REQUEST_MSG);
	}
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);	
		setNeedHead(false);
		mContentView = inflater.inflate(R.layout.dialog_new_door_car_card, null,false);
		setInitializeView();	
		// If authorization is required and not finished, the view is still built but no card
		// request is sent.
		if(isNeedAuth&&!finihedAuth()){
			return;
		}
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOG_EMPTYUI);
		addYJLGsonRequest2DefaultQueue(getCardRequestData());
		startDefaultQueueRequests(true);
		
	}
	
	private YJLGsonRequest<DoorCarRes>  getCardRequestData(){
		//0.请求所有卡 1.请求门卡 2.请求车卡
		HashMap<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("type", type);
		YJLGsonRequest<DoorCarRes> cardRequest = new YJLGsonRequest<DoorCarRes>("property.doorcard.getDoorCardsAndCarCards",paramsMap,DoorCarRes.class,this);
		if(type==1){
			// Door-only requests are cached under "door_card" and may be answered from that cache.
			cardRequest.setmNeedDataCache(true);
			cardRequest.setCanGetDataFromCache(true);
			cardRequest.setDataCacheKey("door_card");
		}
		// The reply is parsed from the data.infos node of the response.
		cardRequest.setParserKey("data.infos");
		return cardRequest;
	}
	

	private ViewPager cardViewPager=null;
	private CirclePageIndicator guidePageControlView=null;
	
	private CardAdapater mCarAdapater = null;
	private boolean isRequestSuccess = false;
	private void setInitializeView() {
		cardViewPager=(ViewPager)mContentView.findViewById(R.id.door_card_viewpager);
		guidePageControlView=(CirclePageIndicator)mContentView.findViewById(R.id.door_guide_viewpager_control);
		mCarAdapater = new CardAdapater(getActivity(),mCarBeans);

		mCarAdapater.setmCarAdapaterOperationClickListener(this);
		cardViewPager.setAdapter(mCarAdapater);
		
	}
	private Handler myHandler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			int msgW = msg.what;
			switch (msgW) {
			case QR_REQUEST_MSG:
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponseSuccess(final Object res,boolean needClear,Object tag, Object reserved) {
		super.onResponseSuccess(res,needClear, tag, reserved);
		if(res instanceof DoorCarRes){			
			if(needClear){
				clearAllRequestManagerUI();
			}
			isRequestSuccess=true;
			DoorCarRes doorCarRes=(DoorCarRes)res;
			// Empties the current list before the reference is replaced by the list from the
			// response.
			mCarBeans.clear();
			if(type==1){
				mCarBeans=doorCarRes.getDoorCardBeans();
			}else if(type==2){
				mCarBeans=doorCarRes.getCarCardBeans();
			}else{
				mCarBeans=doorCarRes.getCardBeans();
			}
			
			mCarAdapater.setList(mCarBeans);
			// The indicator gets the real card count and is shown only when there are at least two
			// cards.
			guidePageControlView.setViewPagerAndRealCoumt(cardViewPager,mCarBeans.size());
			if(mCarBeans.size()>1){
				guidePageControlView.setVisibility(View.VISIBLE);
			}else{
				guidePageControlView.setVisibility(View.GONE);
			}
			mCarAdapater.notifyDataSetChanged();
			if(doorCarRes.getDoorCard()!=null){
				// The door card's own QR refresh time becomes the interval. If car cards also
				// exist, the next call reuses that same value: a door time of 30 sets
				// refreshDataTime to 30, and the car call then passes 30 again.
				startRefreshRequestHandler(doorCarRes.getDoorCard().getDoorCardQrCodeRefreshTime());
			}
			if(!CollectionUtils.isNullOrEmpty(doorCarRes.getCarCardBeans())){
				startRefreshRequestHandler(refreshDataTime);
			}         
		}else{
			// Lock and unlock replies are recognised by the method name in the request tag, not by
			// result class.
			if(String.valueOf(tag).contains("property.carcard.unlockCar")||String.valueOf(tag).contains("property.carcard.lockCar")){
				CarCardStatusResultRes cardStatusResultRes=(CarCardStatusResultRes)res;
				ToastUtils.showNormalToast(getActivity(), cardStatusResultRes.getMsg_cn());
				if(openCarBean!=null){
					for(int i=0;i<mCarBeans.size();i++){
						// Only the first entry with the same plate number is updated, and the loop
						// stops there.
						if(openCarBean.getPlateNo().equals(mCarBeans.get(i).getPlateNo())){
							mCarBeans.get(i).setStatus(cardStatusResultRes.getData().getLockStatus());
							mCarBeans.get(i).setLockType(cardStatusResultRes.getData().getLockType());
							mCarAdapater.notifyDataSetChanged();
							break;
						}
					}
				}
				// Rescheduling here restarts the timer that onSwitchClick stopped.
				startRefreshRequestHandler(refreshDataTime);
			}else{
				
				if(res instanceof ApplyCardResultRes){//自助开卡
					ApplyCardResultRes applyCardResultRes=(ApplyCardResultRes)res;
					// An abnormal value of 0 counts as success, and the card list is requested
					// again so the new card appears.
					if(applyCardResultRes.getAbnormal()==0){
						ToastUtils.showSuccessToast(getActivity(), "申请成功!");
						addRequst2RunningQueue(getCardRequestData());

					}else{
						if(!TextUtils.isEmpty(applyCardResultRes.getMessage()))
						ToastUtils.showShortToast(getActivity(), applyCardResultRes.getMessage());
					}
				}else if(res instanceof CarCardStatusResult){
					CarCardStatusResult carCardStatusResult=(CarCardStatusResult)res;
					// The CarCardStatusResult reply comes only from onOpenAutoInFuctionClick,
					// which sets this bean first.
					openAutoInCarBean.setLockType(carCardStatusResult.getLockType());
					openAutoInCarBean.setStatus(carCardStatusResult.getLockStatus());
					openAutoInCarBean.setShowCarTip(true);
					mCarAdapater.notifyDataSetChanged();
					startRefreshRequestHandler(refreshDataTime);
				}
			}
		}
		
		
	}

	/**
	 * Stores the interval, drops any pending message, and schedules the next one refreshTime*1000
	 * ms ahead. For example, 5 gives 5000 ms; zero or a negative value only cancels.
	 */
	private void startRefreshRequestHandler(int refreshTime) {
		refreshDataTime=refreshTime;
		myHandler.removeMessages(QR_REQUEST_MSG);
		if(refreshDataTime>0){
			myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, refreshDataTime*1000);
		}
	}


	@Override
	public void onCardSwitchCallback(int position) {
		
	}


	@Override
	public void onCardRenewCallback(int position) {
		// Renewal shows only a resource string as a toast.
		ToastUtils.showNormalToast(getActivity(), R.string.research_development);
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onApplyCarClick(CardBean cardBean) {
		// Card type 1 opens the application screen; any other type applies for a door card
		// directly.
		if(1==cardBean.getCardType()){
			ApplyCardFragmentActivity.startActivity(getActivity(), false);
		}else{
			sendApplyDoorCard();
		}		
	}

	@Override
	public void onAuthVistorHistoryClick(CardBean cardBean) {
		Intent intent = new Intent(getActivity(),AuthorizationListActivity.class);
		getActivity().startActivity(intent);
		// The card window closes after it hands off to the authorization list.
		getActivity().finish();
	}

	@Override
	public void onPhoneCallClick(CardBean cardBean) {
		// Without a phone number the click does nothing and the window stays open.
		if(!TextUtils.isEmpty(cardBean.getPhoneNo())){
			PhoneUtils.call(getActivity(), cardBean.getPhoneNo());
			getActivity().finish();
		}
		
	}

	@Override
	public void onResponseCodeFailure(int errorCode, String errorContent,String errorDetailContent,Object tag, Object reserved) {
		super.onResponseCodeFailure(errorCode, errorContent,errorDetailContent, tag, reserved);
		// A failure before the card list has loaded closes the window. After a load, the cards are
		// redrawn and the timer is restarted for the lock-related requests that stopped it.
		if(!isRequestSuccess){
			clearAllRequestManagerUI();
			getActivity().finish();
		}else{
			if(mCarAdapater!=null)
				mCarAdapater.notifyDataSetChanged();
			if(String.valueOf(tag).contains("property.carcard.unlockCar")||String.valueOf(tag).contains("property.carcard.lockCar")||String.valueOf(tag).contains("property.carcard.changeLockConfig")){
				startRefreshRequestHandler(refreshDataTime);
			}
			
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object reserved) {
		super.onResponseFailure(error, tag, reserved);
		if(!isRequestSuccess){
			clearAllRequestManagerUI();
			// The network-error toast appears only when the device reports no connection, and the
			// window closes either way.
			if(!NetworkUtils.isNetworkConnected(getActivity())){
				ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
			}
			getActivity().finish();
		}else{
			if(mCarAdapater!=null)
				mCarAdapater.notifyDataSetChanged();
			if(String.valueOf(tag).contains("property.carcard.unlockCar")||String.valueOf(tag).contains("property.carcard.lockCar")||String.valueOf(tag).contains("property.carcard.changeLockConfig")){
				startRefreshRequestHandler(refreshDataTime);
			}
			
		}
		
	}

	@Override
	public void onAuthVistorClick(CardBean cardBean) {
		Intent intent = new Intent(getActivity(),VisitorAuthActivity.class);
		getActivity().startActivity(intent);
		getActivity().finish();
	}
	
	@Override
	public void onOpenAutoInFuctionClick(CardBean cardBean) {
		// Earlier queued requests and the refresh timer are cleared so the config change runs
		// alone. The timer restarts on its reply or its failure.
		clearAllQueueHistoryRequests();
		stopAutoRequest();
		openAutoInCarBean=cardBean;
		TreeMap<String,Object> param = new TreeMap<String,Object>();
		param.put("carCardId",cardBean.getCarCardId());
		YJLGsonRequest<CarCardStatusResult> request;
		// Toggles the lock type: 1 sends 0, and any other value sends 1.
		if(cardBean.getLockType()==1){
			param.put("lockType",0);
			 request = new YJLGsonRequest<CarCardStatusResult>("property.carcard.changeLockConfig",
					param, CarCardStatusResult.class, this);
		}else{
			param.put("lockType",1);
			 request = new YJLGsonRequest<CarCardStatusResult>("property.carcard.changeLockConfig",
					param, CarCardStatusResult.class, this);
		}
		
		// The reply is parsed from the data node straight into CarCardStatusResult.
		request.setParserKey("data");
		addYJLGsonRequest2DefaultQueue(request);
		
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	
	//锁车/解锁
	@Override
	public void onSwitchClick(CardBean cardBean) {
		clearAllQueueHistoryRequests();
		stopAutoRequest();
		openCarBean=cardBean;
		TreeMap<String,Object> param = new TreeMap<String,Object>();
		param.put("plateNo",cardBean.getPlateNo());
		param.put("commId", cardBean.getCommId());
		YJLGsonRequest<CarCardStatusResultRes> request;
		// Status 1 sends unlockCar and any other status sends lockCar. The empty parser key maps
		// the whole response, so both getMsg_cn and getData are read from it.
		if(cardBean.getStatus()==1){
			 request = new YJLGsonRequest<CarCardStatusResultRes>("property.carcard.unlockCar",
					param, CarCardStatusResultRes.class, this);
			 request.setParserKey("");
		}else{
			request = new YJLGsonRequest<CarCardStatusResultRes>("property.carcard.lockCar",
					param, CarCardStatusResultRes.class, this);
					request.setParserKey("");
		}
		addYJLGsonRequest2DefaultQueue(request);
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
		
	}
	private void sendApplyDoorCard() {
		YJLGsonRequest<ApplyCardResultRes> cardRequest = new YJLGsonRequest<ApplyCardResultRes>("property.doorcard.applyDoorCard",
				ApplyCardResultRes.class,this);
		// Runs on its own "door" queue with a dialog-toast loading UI, separate from the default
		// queue.
		addYJLGsonRequest2QueueByTag(cardRequest, "door",LoadingUiType.DIALOGTOAST);
		startQueueRequests(true,"door");
	}


	@Override
	public void onDoorQrCardClick(CardBean cardBean) {
		YJLGsonRequest<DoorCarRes> qrRequest=getCardRequestData();
		// Turning off cache reads makes the QR request go to the network; for type 1 it still
		// writes the "door_card" cache.
		qrRequest.setCanGetDataFromCache(false);
		addYJLGsonRequest2QueueByTag(qrRequest,"doorQR", LoadingUiType.DIALOGTOAST);
		startQueueRequests(true,"doorQR");
	}

	@Override
	public void onDoorQrEnlargeClick(CardBean cardBean) {
		// Passes the current interval, which can still be the MAX_VALUE marker if no refresh time
		// was set.
		DoorCardFiveQrcodeActivity.start(getActivity(), cardBean.getQrCood(),refreshDataTime, cardBean.getDoorCardId());
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pop-up ad is requested only if the card list loaded successfully.
		if(isRequestSuccess){
			CommunityApplication.getApplication().requestPopAd();
		}
	}
}
