/*
 * Shows a stored-value car card's balance and turns an amount typed in whole units into a recharge
 * bill. Setting up the content views sends the card-info request in the background.
 * onResponseSuccess tells the replies apart by type, filling the labels from a CarCardItem and
 * opening the payment screen from an OrderRes. Submitting converts the typed amount to hundredths
 * before sending it, and a posted "treat_payment_sucess" string closes the activity. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.card.ParkingFeeHistoryActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.bean.card.CarCardItem;
import com.mobile.community.bean.card.OrderRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RechangeCarCardFragment extends BaseNewFragment implements View.OnClickListener {

	private String cardNumber ;
	private TextView communityTextView;
	private TextView cardNumTextView;
	private TextView cardTypeTextView;
	private TextView balanceTextView;
	private EditText moneyEditText;
	private TextView tvTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.recharge_carcard_frag;
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// Card number from the intent; it is the only parameter of the info request and also goes
		// into the order request and the history screen.
		cardNumber = IntentExtraUtils.getString(intent,RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {
		headerView.setTitleText("储值卡充值");
		headerView.setRightImageResource(R.drawable.history_icon_new);
		headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				// The trailing 1 selects the stored-value history view; the parking-fee screen
				// passes 2.
				ParkingFeeHistoryActivity.start(getActivity(),cardNumber,1);
			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}
	@Override
	protected boolean isHasHeader() {
		return true;
	}
	@Override
	protected void initContentViews(@Nullable Bundle mBundledata) {
		super.initContentViews(mBundledata);
		communityTextView = (TextView) getView(R.id.recharge_carcard_community);
		cardNumTextView =  (TextView) getView(R.id.recharge_carcard_card_num);
		cardTypeTextView =  (TextView) getView(R.id.recharge_carcard_card_type);
		balanceTextView =  (TextView) getView(R.id.recharge_carcard_balance);
		moneyEditText = (EditText) getView(R.id.recharge_carcard_money);
		getView(R.id.rechange_carcard_submit).setOnClickListener(this);
		EditUtil.setPricePoint(moneyEditText);
		// The info request uses the background loading manager; the submit path switches to the
		// dialog one before queueing the order.
		setDefaultQueueBgLoadingManager();
		addYJLGsonRequest2DefaultQueue(getCarCardRequest());
		startDefaultQueueRequests(true);
		// Focus is enabled on the first touch, and returning false lets the EditText still handle
		// that same touch as usual.
		moneyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moneyEditText.setFocusable(true);
				moneyEditText.setFocusableInTouchMode(true);
				return false;
			}
		});
	}
	/**
	 * Asks for the stored-value info of cardNumber; the reply comes back through onResponseSuccess
	 * as a CarCardItem.
	 */
	YJLGsonRequest<CarCardItem> getCarCardRequest(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cardNumber",cardNumber);
		return new YJLGsonRequest<CarCardItem>("property.carcard.getValueCardPaymentInfo", params, CarCardItem.class, this);
	}

	@Override
	public void onResponseSuccess(Object data, boolean isCache, Object requestType, Object gsonRequest) {
		super.onResponseSuccess(data, isCache, requestType, gsonRequest);
		if(data instanceof CarCardItem){
			fillData((CarCardItem)data);
		}else if(data instanceof OrderRes){
			OrderRes orderRes = (OrderRes) data;
			startActivity(DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), orderRes.getOrderNo(), orderRes.getTotalMoney(), orderRes.getAppId(), orderRes.getBeneficiaryUid(), orderRes.getRandomCode(), orderRes.getCallBackUrl(), orderRes.getGoodDes(), orderRes.getSubject(), orderRes.getDisablePayWay(),orderRes.getPayOrderNo(), 1));
		}
	}
	@Override
	public void onResponseCodeFailure(int responseCode, String msg, String errorDetail, Object requestType, Object reqeust) {
		super.onResponseCodeFailure(responseCode, msg, errorDetail, requestType, reqeust);
		// Response code 1 adds an overlay with the server's message to the root view; other codes
		// are left to the base class.
		if (responseCode == 1){
			RelativeLayout rlt_no = (RelativeLayout) this.getActivity().getLayoutInflater().inflate(R.layout.car_stop, null);
			tvTips = (TextView) rlt_no.findViewById(R.id.tv_tips);
			tvTips.setText(msg);
			mRootViewRelative.addView(rlt_no,getParms());
		}
	}

	/**
	 * A null item leaves all labels unchanged. The balance arrives in hundredths and is always
	 * shown with two decimals, unlike the parking screen's format2BitIfNeed.
	 */
	void fillData(CarCardItem carCardItem){
		if (null != carCardItem){
			communityTextView.setText(carCardItem.getCommunityName());
			cardNumTextView.setText(carCardItem.getCardNumber());
			cardTypeTextView.setText(carCardItem.getCardTypeName());
			balanceTextView.setText(MoneyFormatUtil.format2Bit(carCardItem.getBalance()/100.00));
		}

	}
	/**
	 * The long sent as totalFee is the amount in hundredths, not a month count, so 12.5 typed
	 * becomes 1250. Math.round at the call keeps 1.15 typed as 115, even though 1.15 * 100 is
	 * 114.99999999999999 as a double.
	 */
	private YJLGsonRequest<OrderRes> getOrderRequest(Long payMounthQuantity) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cardNumber",cardNumber);
		params.put("totalFee",payMounthQuantity);
		return new YJLGsonRequest<OrderRes>("property.carcard.createValueCardPayBill", params, OrderRes.class, this);
	}
	/**
	 * Only "treat_payment_sucess" is acted on, closing the activity once payment has gone through.
	 */
	public void onEventMainThread(String event) {
		if ("treat_payment_sucess".equals(event)) {
			getActivity().finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rechange_carcard_submit:
				double payMounthQuantity = StringUtils.paserStr2Double((moneyEditText.getText().toString().trim()));
				// Only a parsed value above zero is sent; zero or less shows a toast and queues
				// nothing.
				if(payMounthQuantity > 0){
					setDefaultQueueDialogLoadingManager();
					// amount in yuan converted to fen, rounded to avoid floating point truncation
					addYJLGsonRequest2DefaultQueue(getOrderRequest(Math.round(payMounthQuantity * 100)));
					startDefaultQueueRequests(true);
					// The analytics event records the amount in whole units as typed, after the
					// order request has been started.
					UmAnaliticsUtils.onEvent(getActivity(),"YGJ_DZCK_PRESTORE_1",UmAnaliticsUtils.dzckPrestoreMapObj(payMounthQuantity));
				}else {
					toast("请输入充值金额");
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
