/*
 * Lets the user pay a seller an entered total, split between an optional coupon, the member-card
 * balance and whatever is left to pay, with all amounts kept in pennies. Setup queues the coupon
 * list and the user's card for this seller under the "default" tag, and the card response decides
 * which sections show and caps the card-pay field. The total watcher, card-amount watcher and
 * coupon listener each refresh their share and then call updateRealPay. OK creates a consume
 * order; a non-positive pay price finishes the activity, otherwise DefrayOrderActivity opens and
 * isPayRequest decides how a later "treat_payment_sucess" event is handled.
 */
package com.mobile.community.fragment.membercard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardConsumeOrder;
import com.mobile.community.bean.membercard.MemberCardConsumeOrderRes;
import com.mobile.community.bean.membercard.MemberCardCouponInfo;
import com.mobile.community.bean.membercard.MemberCardCouponInfoRes;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CashierInputFilter;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyInputTextWatcher;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardCouponItemView;
import com.mobile.community.widgets.membercard.MemberCardCouponLinearLayout;
import com.mobile.community.widgets.membercard.MemberCardRecommendView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MemberCardPaymentFragment extends BaseNewFragment {
	private static final String TAG = "PaymentFragment";
    /**
     * Separate tag so the consume-order request is queued and started apart from the "default"
     * page-load requests.
     */
    private static final String HTTP_TAG_CONSUME = "consume";

	private String mSellerUid;
	private String mSellerName;
	private MemberCard mMemberCard;
	private MemberCardCouponInfo mCardCouponInfo;
	
	private MemberCardRecommendView mMemberCardRecommendView;
	private MemberCardCouponLinearLayout mCouponLayout;
	private EditText mCardRealPayView;
	private EditText mCardTotalPaymentView;
	private EditText mCardRemainingAmountView;
	private View mRemainingPayLayout;
	
	/**
	 * Entered total in pennies; set to 0 when the total field is emptied, and the OK button acts
	 * only while it is positive.
	 */
	private int mTotalConsume;//消费
	/**
	 * Card-balance share in pennies, taken from the remaining-amount field; 0 when that field is
	 * empty.
	 */
	private int mCardPayAmount;
	/**
	 * Balance of the selected coupon in pennies; 0 while no coupon is selected.
	 */
	private int mConponBalance;
	/**
	 * Caps the card-pay field; its limit is set through setMaxVue in whole units (pennies / 100)
	 * when the card arrives and on each coupon change.
	 */
	private CashierInputFilter mRemainingPayFilter= new CashierInputFilter();

	/**
	 * 是否是支付请求
	 */
    private boolean isPayRequest = false;

	private TextWatcher mTotalPaymentInputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			String totalPayment = s.toString();

			if(TextUtils.isEmpty(totalPayment)){
	            mCardRemainingAmountView.setEnabled(false);
	            mCardRemainingAmountView.setText("");
	            mCouponLayout.setTotalConsume(0);
	            mCouponLayout.clearCurrentSelected();
			}else{
                mCardRemainingAmountView.setEnabled(true);
                int totalPenny = MoneyUtils.parseToPenny(totalPayment);
				mCouponLayout.setTotalConsume(totalPenny);
                mTotalConsume = totalPenny;
            }

			updateRealPay();
		}
	};

	public static MemberCardPaymentFragment newInstance(){
		return new MemberCardPaymentFragment();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_member_card_payment;
	}	
	
	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// Falls back to a fixed seller id when the intent has no "seller_uid" extra; this id is
		// sent with every request below.
		mSellerUid = IntentExtraUtils.getString(intent, "seller_uid", "6624B2D683D74936A714FD93098AD257");
		mSellerName = IntentExtraUtils.getString(intent, "seller_name", "扫码付款");
		LogUtils.d(TAG, "mSellerUid=" + mSellerUid);
		LogUtils.d(TAG, "mSellerName=" + mSellerName);
	}	
	
	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {
		super.initHeaderView(headerView);
		headerView.setTitleText(mSellerName);
		headerView.hideRightImg();
		headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				
			}
			
			@Override
			public void onBackClickListener() {
                getActivity().finish();
			}
		});
	}

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume, so after returning from DefrayOrderActivity a later payment
        // event reloads the card instead of finishing the screen.
        isPayRequest = false;
    }

    @Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		mMemberCardRecommendView = (MemberCardRecommendView) getView(R.id.mc_recommend_view);
		mCardRemainingAmountView = (EditText) getView(R.id.mc_card_remaining_amount);
		mCouponLayout = (MemberCardCouponLinearLayout) getView(R.id.mc_card_coupon_layout);
		mCardTotalPaymentView = (EditText) getView(R.id.mc_card_total_payment);
		mCardRealPayView = (EditText) getView(R.id.mc_card_real_pay);
		mRemainingPayLayout = getView(R.id.mc_card_remaining_pay_layout);
		
		mMemberCardRecommendView.setCanToMemberCardDetail(false);
		// Only this filter limits the card-pay amount; the limit starts unset until the card
		// response or a coupon change calls setMaxVue.
		mCardRemainingAmountView.setFilters(new InputFilter[]{mRemainingPayFilter});

		
		EditUtil.setPricePoint(mCardTotalPaymentView);
		// The subclass calls super first so MoneyInputTextWatcher handles the text, then rereads
		// the field rather than using s.
		mCardTotalPaymentView.addTextChangedListener(new MoneyInputTextWatcher(mCardTotalPaymentView){

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String totalPayment = mCardTotalPaymentView.getText().toString();

				// An empty total disables and clears the card field, which fires its watcher and
				// resets mCardPayAmount to 0, and drops the coupon selection.
				if(TextUtils.isEmpty(totalPayment)){
		            mCardRemainingAmountView.setEnabled(false);
		            mCardRemainingAmountView.setText("");
		            mCouponLayout.setTotalConsume(0);
		            mCouponLayout.clearCurrentSelected();
		            mTotalConsume = 0;
				}else{
                    mCardRemainingAmountView.setEnabled(true);
                    int totalPenny = MoneyUtils.parseToPenny(totalPayment);
					mCouponLayout.setTotalConsume(totalPenny);
                    mTotalConsume = totalPenny;
                }

				updateRealPay();
			}
			
		});
		
		// Keeps mCardPayAmount in step with the card field; clearing the field elsewhere resets it
		// to 0 through this watcher.
		mCardRemainingAmountView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				final String text = s.toString();

                if (TextUtils.isEmpty(text)) {
                	mCardPayAmount = 0;
                } else {
                	mCardPayAmount = MoneyUtils.parseToPenny(text);
                }

                updateRealPay();
			}
		});
		
		mCouponLayout.setmOnCouponSelectChangeListener(new MemberCardCouponLinearLayout.OnCouponSelectChangeListener() {
            @Override
            public void onCouponSelectChange(MemberCardCouponItemView newCheckedCouponItem, MemberCardCouponItemView oldCheckedCouponItem) {
                // Clearing first resets mCardPayAmount to 0 through the card watcher, so a value
                // above the new cap cannot remain.
                mCardRemainingAmountView.setText("");

                // This uses mMemberCard from the my-card response, and a balance of 0 until it
                // arrives. The balance is the charged amount plus the given amount.
                int totalBalance = mMemberCard == null ? 0
                        : mMemberCard.getRemainChargeAmount() + mMemberCard.getRemainGiveAmount();

                if (newCheckedCouponItem != null) {
                    mCardCouponInfo = ((MemberCardCouponItemView)newCheckedCouponItem).getMemberCardCouponInfo();
                    mConponBalance = MoneyUtils.parseToPenny(mCardCouponInfo.getBalance());

                    // Example: total 5000, coupon 1000, balance 3000 gives max 4000, min 3000, cap
                    // 30; integer division drops cents, so a balance of 3050 also gives 30.
                    int max = Math.max(mTotalConsume - mConponBalance, 0);
                    mRemainingPayFilter.setMaxVue(Math.max(Math.min(max, totalBalance), 0) / 100);
                } else {
                    mCardCouponInfo = null;
                    mConponBalance = 0;
                    // With no coupon the cap is the whole card balance, not limited by the total.
                    mRemainingPayFilter.setMaxVue(totalBalance / 100);
                }
                updateRealPay();
            }
        });

        getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero total, from an empty field, does nothing, so no order is created without
                // an amount.
                if (mTotalConsume > 0) {
                    addYJLGsonRequest2QueueByTag(getMemberCardConsumeOrderRequest(),
                            MemberCardPaymentFragment.HTTP_TAG_CONSUME,
                            LoadingUiType.DIALOGTOAST);
                    startQueueRequests(true, HTTP_TAG_CONSUME);
                }
            }
        });

		// Runs last so every view and listener is in place before any response can arrive.
		loadPageData();
	}
	
	private void updateRealPay(){

		// Example: total 5000, coupon 1000, card 2000 shows 2000; with card 6000 the difference is
		// negative and is floored to 0.
		int amount = Math.max(mTotalConsume - mConponBalance - mCardPayAmount, 0);
		mCardRealPayView.setText("￥" + MoneyUtils.pennyToString(amount));
	}
	
	
	private void loadPageData(){
		// Both requests share the "default" tag and start together; onResponseSuccess tells them
		// apart by response type, so their arrival order does not matter.
		addYJLGsonRequest2QueueByTag(getMemberCardCouponInfoRequest(1, 100), "default", LoadingUiType.BACKGROUND);
		addYJLGsonRequest2QueueByTag(getMyCardRequest(), "default", LoadingUiType.BACKGROUND);
		startQueueRequests(true, "default");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponseSuccess(Object obj, boolean resultOK, Object tag, Object responseTag) {
		super.onResponseSuccess(obj, resultOK, tag, responseTag);
		if(obj instanceof MemberCardCouponInfoRes){
			MemberCardCouponInfoRes infoRes = (MemberCardCouponInfoRes) obj;
			List<MemberCardCouponInfo> data = infoRes.getInfos();
			LogUtils.d(TAG, "MemberCardCouponInfoRes data size: " + CollectionUtils.getSize(data));
			try {
				// Exceptions while filling the coupon list are printed and not rethrown from the
				// callback.
				mCouponLayout.setMemberCardCouponDatas(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(obj instanceof MemberCardMyCardRes){
			LogUtils.d(TAG, "MemberCardMyCardRes");
			MemberCardMyCardRes res = (MemberCardMyCardRes) obj;
			mMemberCard = res.getInfos();
			// 0 shows only the recommend view, 1 shows it plus the card-pay section with cap and
			// hint, 2 hides both; any other value leaves visibility as it was.
			int receiveStatus = mMemberCard.getReceiveStatus();
			if(receiveStatus == 0){//未领取
				mRemainingPayLayout.setVisibility(View.GONE);
				mMemberCardRecommendView.setVisibility(View.VISIBLE);
				mMemberCardRecommendView.setMemberCard(mMemberCard);
			}else if(receiveStatus == 1){//已领取
				mRemainingPayLayout.setVisibility(View.VISIBLE);
				mMemberCardRecommendView.setVisibility(View.VISIBLE);
				mMemberCardRecommendView.setMemberCard(mMemberCard);
                int amount = mMemberCard.getRemainChargeAmount() + mMemberCard.getRemainGiveAmount();
                LogUtils.d(TAG, "MemberCardMyCardRes: " + String.format("卡内余额%s元", MoneyUtils.pennyToString(amount)));
				// Same whole-unit cap as the coupon listener, here the full balance because no
				// coupon is selected yet.
				mRemainingPayFilter.setMaxVue(amount / 100);
				mCardRemainingAmountView.setHint(String.format("卡内余额%s元", MoneyUtils.pennyToString(amount)));

			}else if(receiveStatus == 2){
				mRemainingPayLayout.setVisibility(View.GONE);
				mMemberCardRecommendView.setVisibility(View.GONE);
			}
		} else if (obj instanceof MemberCardConsumeOrderRes) {
            final Activity context = getActivity();

            // The fragment may be detached when the order response arrives; then nothing is shown
            // or started.
            if (context == null) {
                return;
            }

            MemberCardConsumeOrder orderModel =  ((MemberCardConsumeOrderRes) obj).getInfos();

            long payPrice = orderModel.getPayPrice();
            // A pay price of 0 or less means coupon and card already cover the total, so no
            // payment screen is needed.
            if (payPrice <= 0) {
                ToastUtils.showSuccessToast(context, "支付成功!");
                getActivity().finish();
            } else {
                Intent intent = DefrayOrderActivity.getStartActivityIntent(context,
                        payPrice, orderModel.getAppId(),
                        orderModel.getRandomCode(), orderModel.getBeneficiaryUid(),
                        orderModel.getCallbackUrl(), orderModel.getOrderNo(), null);

                // Set before starting the payment screen so the success event finishes this
                // activity rather than reloading the card.
                isPayRequest = true;
                context.startActivity(intent);
            }
        }
	}

	/********************************************************************************************************************/
	/*http request*/
	/********************************************************************************************************************/
	
	
	@SuppressWarnings("unchecked")
	private YJLGsonRequest<MemberCardCouponInfoRes> getMemberCardCouponInfoRequest(int pageIndex, int pageSize){
		// First page of up to 100 coupons; further pages are never requested here.
		HttpParam param = HttpParam.getPagingParam(pageIndex, pageSize);
		param.put("sellerUid", mSellerUid + "");
		return new YJLGsonRequest<MemberCardCouponInfoRes>("Business.SurroundingService.myPreferentials", 
				param, MemberCardCouponInfoRes.class, this);
	}
	
	@SuppressWarnings("unchecked")
	private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest(){
		HttpParam param = HttpParam.getBaseHttpParam();
		param.put("sellerUid", mSellerUid + "");
		return new YJLGsonRequest<MemberCardMyCardRes>("Business.MscTradeServer.sellerIndexMsc", 
				param, MemberCardMyCardRes.class, this);
	}

    /**
     * 创建消费订单请求
     */
    private YJLGsonRequest<MemberCardConsumeOrderRes> getMemberCardConsumeOrderRequest() {
        HttpParam param = HttpParam.getBaseHttpParam();
        param.put("sellerUid", mSellerUid);
        // Total and card share go to the server in pennies, exactly as held in the fields.
        param.putInt("totalPrice", mTotalConsume);
        param.putInt("cardPrice", mCardPayAmount);

        if (mCardCouponInfo != null) {
            param.putInt("couponsId", mCardCouponInfo.getCouponsId());
        } else {
            // -1 is sent when no coupon is selected.
            param.putInt("couponsId", -1);
        }

        return new YJLGsonRequest<MemberCardConsumeOrderRes>("Business.MscTradeServer.createConsumeOrder",
                param, MemberCardConsumeOrderRes.class, this);
    }

    /********************************************************************************************************************/

    @Override
    public void onDestroy() {
        // Unregisters the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(String event){
        // A payment started here finishes the screen; any other success only refreshes the card
        // balance and hint.
        if (TextUtils.equals("treat_payment_sucess", event)) {
            if (isPayRequest) {
                getActivity().finish();
            } else {
                addYJLGsonRequest2QueueByTag(getMyCardRequest(), "default", LoadingUiType.BACKGROUND);
                startQueueRequests(true, "default");
            }
        }
    }
}
