/*
 * Shows the parking-fee payment details for one car card and turns a chosen number of months into
 * a pay bill. Setting up the content views queues the payment-info request with the starting month
 * count. Its reply reaches fillData through onResponseSuccess, which stores the card in mCarCard.
 * The radio group and the count widget both write mMonthQuantity and redraw the total and the
 * extended expiry from mCarCard, so both redraws do nothing until that reply has arrived.
 * Submitting sends mMonthQuantity in an order request whose reply opens the payment screen, and a
 * posted "treat_payment_sucess" string closes the activity.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.card.ParkingFeeHistoryActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.card.RenewCarCardActivity;
import com.mobile.community.bean.card.OrderRes;
import com.mobile.community.bean.card.ReNewCarCard;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.GoodsCount;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ReNewCarCardFragment extends BaseNewFragment implements GoodsCount.onNumChangeListener,View.OnClickListener{

	/**
	 * Card number from the intent; it is sent as cardNumber in both requests and passed to the
	 * history screen.
	 */
	private String mCardNumber;
	/**
	 * Card code from the intent; "2" hides the six- and twelve-month options in initContentViews,
	 * and any other value keeps all four.
	 */
	private String mCardCode ;
	private TextView mCommunityTextView,mCardNumTextView,
					 mCardTypeTextView,mValidTimeTextView,
					 mFeePerMonthTextView,mTotalMoneyTextView,
					 mOwedMoneyTextView,mLateFeeTextView,
					 mExtendTimeTextView;
	private RadioButton mRbOne, mRbThree, mRbSix, mRbTwelve;
	private GoodsCount mDurationView;
	/**
	 * Last payment-info reply; it is null until that reply arrives, and the fee and expiry redraws
	 * check for this before reading it.
	 */
	ReNewCarCard mCarCard;
	/**
	 * Starts at 3 to match initNum(3) and the first info request. The submit button sends this
	 * value, and the radio group and the count widget update it.
	 */
	private long mMonthQuantity =3;
	private RadioGroup mRgMonth;
	private TextView tvTips;
	private RelativeLayout rlt_no;

	/**
	 * Registering here and unregistering in onDestroy lets onEventMainThread receive the
	 * payment-success string for the whole life of the fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.renew_carcard_frag;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {
		headerView.setTitleText("缴停车费");
		headerView.setRightImageResource(R.drawable.history_icon_new);
		headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onRightClickListener() {
				// The trailing 2 selects this fragment's history view; the stored-value card
				// screen passes 1.
				ParkingFeeHistoryActivity.start(getActivity(),mCardNumber,2);
			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}});
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		mCardNumber = intent.getStringExtra(RenewCarCardActivity.CARNUMBER_EXTRA);
		mCardCode = intent.getStringExtra(RechargeCarCardActivity.CARCARD_CODE_EXTRA);
	}

	@Override
	protected void initContentViews(@Nullable Bundle mBundledata) {
		super.initContentViews(mBundledata);
		mCommunityTextView = (TextView) getView(R.id.renew_carcard_community);
		mCardNumTextView =  (TextView) getView(R.id.renew_carcard_card_num);
		mCardTypeTextView =  (TextView) getView(R.id.renew_carcard_card_type);
		mValidTimeTextView = (TextView) getView(R.id.renew_carcard_valid);
		mExtendTimeTextView = (TextView) getView(R.id.renew_carcard_extend_time);
		mFeePerMonthTextView =  (TextView) getView(R.id.renew_carcard_feepermonth);
		mTotalMoneyTextView = (TextView) getView(R.id.renew_carcard_total);
		mOwedMoneyTextView =  (TextView) getView(R.id.renew_carcard_owedmoney);
		mLateFeeTextView =  (TextView) getView(R.id.renew_carcard_latefee);
		mRgMonth = (RadioGroup) getView(R.id.rg_month);
		mRbOne = (RadioButton) getView(R.id.rb_one);
		mRbThree = (RadioButton) getView(R.id.rb_three);
		mRbSix = (RadioButton) getView(R.id.rb_six);
		mRbTwelve = (RadioButton) getView(R.id.rb_twelve);
		getView(R.id.renew_carcard_submit).setOnClickListener(this);
		mDurationView = (GoodsCount)mContentView.findViewById(R.id.renew_carcard_subview);
		// Typing is turned off, so the count only changes through the widget's own controls,
		// capped at 12; going past the cap calls onNumOverMaxInput.
		mDurationView.setNumEditEditAble(false);
		mDurationView.initNum(3);
		mDurationView.setMaxInput(12);
		mDurationView.setOnNumChangeListener(this);
		// The first info request carries the month count as a String, while the order request
		// later puts the raw long.
		addYJLGsonRequest2QueueByTag(getReNewInitInfoRequest(String.valueOf(mMonthQuantity)),"getCard",LoadingUiType.BACKGROUND);
		startQueueRequests(true,"getCard");
		mRgMonth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if(checkedId==R.id.rb_one) {
					mMonthQuantity = 1;
					mRbOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					mRbThree.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_light));
					mRbSix.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_light));
					mRbTwelve.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_light));
				}else if (checkedId == R.id.rb_three) {
					mMonthQuantity = 3;
					mRbOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbThree.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					mRbSix.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbTwelve.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
				} else if (checkedId == R.id.rb_six) {
					mMonthQuantity = 6;
					mRbOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbThree.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbSix.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					mRbTwelve.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
				} else if (checkedId == R.id.rb_twelve) {
					mMonthQuantity = 12;
					mRbOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbThree.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbSix.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_light));
					mRbTwelve.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				}
				// Redraws the total and expiry from the new month count; both calls return without
				// change while mCarCard is still null.
				calculateExtendTimeAndTotalFee(mMonthQuantity);
				fillExtendToTimeView(mMonthQuantity);
			}
		});
		if("1".equals(mCardCode)) {
		}else if ("2".equals(mCardCode)){
			mRbSix.setVisibility(View.GONE);
			mRbTwelve.setVisibility(View.GONE);
		}
	}
	@Override
	protected boolean isHasHeader() {
		return true;
	}

	/**
	 * Shows the server's own total and month count rather than ones computed here; later month
	 * changes replace the total with calculateExtendTimeAndTotalFee's figure.
	 */
	void fillData(ReNewCarCard carCard) {
		mCarCard = carCard ;
		mCommunityTextView.setText(carCard.getCommunityName());
		mCardNumTextView.setText(carCard.getCardNumber());
		mCardTypeTextView.setText(carCard.getCardTypeName());
		// getExpireTime is read as epoch milliseconds, the same value getExtendToTime starts from.
		mValidTimeTextView.setText(DateUtils.yyyymmddFormat(new Date(carCard.getExpireTime())));
		fillExtendToTimeView(carCard.getPayMounthQuantity());
		mFeePerMonthTextView.setText("¥" + MoneyFormatUtil.format2BitIfNeed(carCard.getFeePerMonth() / 100.00) + "/月");
		mTotalMoneyTextView.setText("¥" + MoneyFormatUtil.format2BitIfNeed(carCard.getTotalFee() / 100.00));
		// Only cards with type code "1" show the late-fee row and fill the arrears and late-fee
		// values; other types leave that layout as the layout file set it.
		if ("1".equals(mCarCard.getCardTypeCode())){
			getView(R.id.renew_carcard_latefeelayout).setVisibility(View.VISIBLE);
			mLateFeeTextView.setText("¥" + MoneyFormatUtil.format2BitIfNeed(carCard.getTotalLateFee() / 100.00));
			mOwedMoneyTextView.setText("¥"+MoneyFormatUtil.format2BitIfNeed(carCard.getArrearsAmcount() / 100.00));
		}
	}
	/**
	 * Money fields are in hundredths, so the sum is divided by 100.00 for display. For example, 3
	 * months at 15000 with a late fee of 500 gives (45000 + 500) / 100.00 = 455.00. The arrears
	 * amount shown in fillData is not added here.
	 */
	void calculateExtendTimeAndTotalFee(long payMounthQuantity) {
		if(mCarCard != null) {
			double totalMoney = (payMounthQuantity * mCarCard.getFeePerMonth() + mCarCard.getTotalLateFee()) / 100.00;
			mTotalMoneyTextView.setText("¥"+MoneyFormatUtil.format2BitIfNeed(totalMoney));
		}
	}
	private void fillExtendToTimeView(long payMounthQuantity ) {
		if(mCarCard != null) {
			String time = getExtendToTime(payMounthQuantity, mCarCard.getExpireTime());
			mExtendTimeTextView.setText(time);
		}
	}
	/**
	 * Asks the server for the payment info of mCardNumber for the given month count; the reply
	 * comes back through onResponseSuccess as a ReNewCarCard.
	 */
	YJLGsonRequest<ReNewCarCard> getReNewInitInfoRequest(String payMounthQuantity){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cardNumber",mCardNumber);
		params.put("monthQuantity",payMounthQuantity);
		return new YJLGsonRequest<ReNewCarCard>("property.carcard.getCarCardPaymentInfo", params, ReNewCarCard.class, this);
	}

	@Override
	public void onResponseSuccess(Object data, boolean isCache, Object requestType, Object gsonRequest) {
		super.onResponseSuccess(data, isCache, requestType, gsonRequest);
		if(data instanceof ReNewCarCard) {
			fillData((ReNewCarCard)data);
		}else if (data instanceof OrderRes){
			OrderRes orderRes = (OrderRes) data;
			// The total is logged in whole units (divided by 100.0) together with the month count
			// cast to int.
			UmAnaliticsUtils.onEvent(getActivity(),"YGJ_DZCK_FEE_1",UmAnaliticsUtils.dzckFeeMapObj((int) mMonthQuantity,orderRes.getTotalMoney()/100.0));
			startActivity(DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), orderRes.getOrderNo(), orderRes.getTotalMoney(), orderRes.getAppId(), orderRes.getBeneficiaryUid(), orderRes.getRandomCode(), orderRes.getCallBackUrl(), orderRes.getGoodDes(), orderRes.getSubject(), orderRes.getDisablePayWay(),orderRes.getPayOrderNo(), 1));
		}
	}
	@Override
	public void onResponseCodeFailure(
			int responseCode, String msg,
			String errorDetail, Object requestType,
			Object reqeust) {
		super.onResponseCodeFailure(responseCode, msg, errorDetail, requestType, reqeust);
		// Response code 1 puts an overlay with the server message onto the root view; other
		// failure codes get only the base class handling.
		if (responseCode == 1){
			RelativeLayout rlt_no = (RelativeLayout) this.getActivity().getLayoutInflater().inflate(R.layout.car_stop, null);
			tvTips = (TextView) rlt_no.findViewById(R.id.tv_tips);
			tvTips.setText(msg);
			mRootViewRelative.addView(rlt_no,getParms());
		}
	}

	/**
	 * Adds the months and then steps back one day, so the new term ends the day before the same
	 * calendar day. For example, an expiry on the 15th with 3 months gives the 14th three months
	 * later. GregorianCalendar clamps the day when the target month is shorter, so the 31st plus
	 * one month into a 30-day month becomes the 30th, then the 29th. The device's default time
	 * zone is used.
	 */
	private String getExtendToTime(long payMounthQuantity,long bsaeTime) {

		GregorianCalendar from = new GregorianCalendar();
		from.setTimeInMillis(bsaeTime);
		from.add(GregorianCalendar.MONTH, (int)payMounthQuantity);
		from.add(GregorianCalendar.DATE,-1);
		return DateUtils.yyyymmddFormat(from.getTime());


	}

	@Override
	public void onNumChange(GoodsCount amount, long value) {
		mMonthQuantity = value;
		calculateExtendTimeAndTotalFee(value);
		fillExtendToTimeView(value);
	}

	@Override
	public void onNumOverMaxInput(GoodsCount amount, long value) {
		toast("缴费周期不能超过12个月");
	}
	private YJLGsonRequest<OrderRes> getOrderRequest(long payMounthQuantity) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("cardNumber",mCardNumber);
				params.put("monthQuantity",payMounthQuantity);
				return new YJLGsonRequest<OrderRes>("property.carcard.createCarCardPayBill", params, OrderRes.class, this);
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.renew_carcard_submit:
				// Switches to the dialog loading manager, so the order request uses the dialog
				// loading UI rather than the background one used for the info request.
				setDefaultQueueDialogLoadingManager();
				addYJLGsonRequest2DefaultQueue(getOrderRequest(mMonthQuantity));
				startDefaultQueueRequests(true);
				break;
		}
	}
	/**
	 * EventBus calls this by name on the main thread for any posted String; only
	 * "treat_payment_sucess" is acted on, and it closes the activity after payment.
	 */
	public void onEventMainThread(String event) {
		if ("treat_payment_sucess".equals(event)) {
			getActivity().finish();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
