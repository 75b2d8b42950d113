/*
 * Shows the bill breakdown for one room found by quick payment and starts its payment. The fee
 * summary and its list of bill items come as extras on the hosting activity's intent and are read
 * while the views are set up. The pay button posts an order request. The success callback builds a
 * counter payment record, saves it as JSON in preferences, and opens one of two payment screens
 * depending on a flag in the response. The fragment is registered on the event bus from view setup
 * until onDestroy, so a payment-success string event can close the activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.adapter.PropertyFeeDetailAdapter;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.bean.activity.PropertyGetOrderRes;
import com.mobile.community.bean.activity.PropertyOrderRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyFeeFastDetailFragment extends BaseNewFragment implements View.OnClickListener {

	public static PropertyFeeFastDetailFragment newInstance() {
		return new PropertyFeeFastDetailFragment();
	}

	private ListView listview;
	private PropertyFeeDetailAdapter mPropertyFeeDetailAdapter;
	/**
	 * Fee summary taken from the intent extra "propertyFeeInfo". It supplies the amounts on
	 * screen, the mobile and house id sent with the order request, and the customer fields of the
	 * payment record.
	 */
	private PropertyFeeInfo mPropertyFeeInfo;

	private LinearLayout mPayTitleLayout;
	/**
	 * Bill items taken from the intent extra "propertyFeeInfoItems". When null or empty, the list
	 * header and the three amount rows are hidden and the payment record gets an empty goods list.
	 */
	private ArrayList<PropertyFeeInfoItem> mPropertyFeeInfoItems;
	private TextView mPaymentImmediatelyBtn;

	private RelativeLayout mBaseLayout;
	private RelativeLayout mLateLayout;
	private RelativeLayout mAmoutLayout;

	private TextView mBaseAmount;
	private TextView mLateFee;
	private TextView mTotalAmount;
	private TextView tvTitle;

	/**
	 * Numeric copy of the summary total. It stays 0 when no summary was passed, and it is the
	 * amount converted for the payment screen in the PropertyOrderRes branch.
	 */
	private double mTotalAmountValue;

	@Override
	protected void initHeaderView(TitleHeadLayout headerLayout) {
		super.initHeaderView(headerLayout);
		headerLayout.setTitleText(R.string.property_fee_ft);
		headerLayout.hideRightImg();
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.property_fee_fast_detail_fragment;
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventMainThread receives string events for
        // as long as the fragment lives after its views are built.
        EventBus.getDefault().register(this);
		setInitializeView();
	}

	private void setInitializeView() {
		mPayTitleLayout = getView(R.id.pay_title);
		mBaseLayout = getView(R.id.layout_base);
		mLateLayout = getView(R.id.layout_late);
		mAmoutLayout = getView(R.id.layout_should);
		mBaseAmount = getView(R.id.base_amount);
		mLateFee = getView(R.id.late_fee);
		mTotalAmount = getView(R.id.total_amount);
		listview = getView(R.id.listview);
		tvTitle = getView(R.id.tv_title);

		mPropertyFeeDetailAdapter = new PropertyFeeDetailAdapter(getActivity());

		listview.setAdapter(mPropertyFeeDetailAdapter);

		// Both extras are read from the hosting activity's intent, not from fragment arguments.
		mPropertyFeeInfo = getActivity().getIntent().getParcelableExtra("propertyFeeInfo");
		if (mPropertyFeeInfo != null) {
			// Each amount is shown as a yen sign followed by MoneyFormatUtil.format2Bit of the raw
			// value.
			mBaseAmount.setText("\u00A5" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getArrearsAmcount()));
			mLateFee.setText("\u00A5" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalLateFee()));
			mTotalAmount.setText("\u00A5" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalAmount()));
			tvTitle.setText(mPropertyFeeInfo.getLateAddress());
			mTotalAmountValue = mPropertyFeeInfo.getTotalAmount();
		}

		mPropertyFeeInfoItems = getActivity().getIntent().getParcelableArrayListExtra("propertyFeeInfoItems");
		if (mPropertyFeeInfoItems != null && mPropertyFeeInfoItems.size() > 0) {
			mPropertyFeeDetailAdapter.setPropertyFeeInfoItemList(mPropertyFeeInfoItems);
			mPropertyFeeDetailAdapter.notifyDataSetChanged();
			UIUtils.getInstance().setListViewHeightBasedOnChildren(listview);

		}

		mPaymentImmediatelyBtn = getView(R.id.payment_immediately_btn);
		// The button label is the property_pay string resource filled with the same yen-prefixed
		// total as the total row.
		mPaymentImmediatelyBtn.setText(getActivity().getResources().getString(R.string.property_pay,
				"\u00A5" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalAmount())));
		mPaymentImmediatelyBtn.setOnClickListener(this);

		// Runs after the items were read, so the summary rows show only when there is at least one
		// bill item.
		if (mPropertyFeeInfoItems == null||mPropertyFeeInfoItems.size()==0) {
			mPayTitleLayout.setVisibility(View.GONE);
			mBaseLayout.setVisibility(View.GONE);
			mLateLayout.setVisibility(View.GONE);
			mAmoutLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.payment_immediately_btn) {
			setPayOrderRequest();

		}
	}

	// 获取支付订单 property.lateFeeService.quickLatefeePayOrder
	private void setPayOrderRequest() {
		// The order request sends the mobile, the house id turned into a string as "roomId", and a
		// fixed source of "1".
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("mobile",  mPropertyFeeInfo.getMobile());
		requestParams.put("roomId", mPropertyFeeInfo.getHouseId() + "");
		requestParams.put("source", "1");

		// The string names the server method. The reply is parsed into PropertyGetOrderRes and
		// handed back to this fragment's onResponseSuccess.
		YJLGsonRequest<PropertyGetOrderRes> ygr = new YJLGsonRequest<PropertyGetOrderRes>(
				"property.lateFeeService.quickLatefeePayOrder", requestParams, PropertyGetOrderRes.class, this);
		this.addYJLGsonRequest2DefaultQueue(ygr);

		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	@Override
	public void onResponseSuccess(Object dataobj, boolean isReusltObjFromCache, Object requestTag, Object queueTag) {
		super.onResponseSuccess(dataobj, isReusltObjFromCache, requestTag, queueTag);
		Gson g = new Gson();
		// The order reply carries the amount and pay order number that fill the payment record and
		// the payment screen's arguments.
		if (dataobj instanceof PropertyGetOrderRes) {
			// 获取订单成功
			CounterPayParam counter = initCounterPayParam();
			PropertyGetOrderRes res = (PropertyGetOrderRes) dataobj;
			String mBody;
			if (mPropertyFeeInfo != null) {
				mBody = "缴物业费-快速缴费-" + mPropertyFeeInfo.getLateAddress();

			}
			// The same pay order number is stored as both the outside order number and the deal
			// number of the record.
			counter.setOrderDesc("缴物业费-快速缴费");
			counter.setPayAmount(String.valueOf(res.getAmount()));
			counter.setOutOrderNo(res.getPayOrderNo());
			counter.setYsDealNo(res.getPayOrderNo());
			// The record is serialized with Gson and stored under the preference key
			// "counterPayParamObj" before either payment screen is opened.
			PreferencesUtils.putString(getActivity(), "counterPayParamObj", g.toJson(counter));

			LogUtils.e("jimmy-----"+res.getPayOrderNo());
			// 支付
				if (res.getIsNewPay()==1){
					PaymentV5Activity.start( getActivity(), res.getPayOrderNo(), res.getAmount(), 1, true);

				} else {
					DefrayOrderActivity.start(getActivity(), res.getPayOrderNo(), 1, true);

				}
		}

		// This branch uses the address as the payment body, or the fixed fee text when there is no
		// summary. It starts DefrayOrderActivity for a result with request code 1.
		if (dataobj instanceof PropertyOrderRes) {
			// 获取订单成功
			PropertyOrderRes res = (PropertyOrderRes) dataobj;
			String mBody;
			if (mPropertyFeeInfo != null) {
				mBody = mPropertyFeeInfo.getLateAddress();

			} else {
				mBody = "缴纳物业费";
			}
			// The stored double total is turned into an int by MoneyFormatUtil and widened to Long
			// for the intent builder.
			int remit = MoneyFormatUtil.parserDouble2MoneyInt(mTotalAmountValue);
			// remit 支付的总金额
			startActivityForResult(
				DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(),res.getOrderNo(),
						Long.valueOf(remit),
						res.getAppId(),res.getMerchantId(),
						res.getSecretCode(),res.getCallUrl(),
						mBody,mBody,
						res.getDisablePayway(),res.getPayOrderNo(),1,true), 1);

		}
	}
	/**
	 * Builds the counter payment record with transaction type "WYJF", the device id, and an empty
	 * back URL. The logged-in user's community id and name fill both the community and company
	 * fields. Customer name, mobile and house name come from the fee summary, and each bill item
	 * adds one goods entry.
	 */
	private CounterPayParam initCounterPayParam(){
		CounterPayParam counterParam= new CounterPayParam();
		counterParam.setTransType("WYJF");
		counterParam.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
		counterParam.setBackUrl("");
		counterParam.setCommunityId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
		counterParam.setCommunityName(CommunityApplication.getUserInfo().getCommunityName());
		counterParam.setCompanyId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
		counterParam.setCompanyName(CommunityApplication.getUserInfo().getCommunityName());
		counterParam.setCustomerName(mPropertyFeeInfo.getCname());
		counterParam.setCustomerMobile(mPropertyFeeInfo.getMobile());
		counterParam.setHouseName(mPropertyFeeInfo.getLateAddress());
		List<CounterPayParam.GoodInfo> goodInfos =new ArrayList<>();
		if(mPropertyFeeInfoItems!=null && mPropertyFeeInfoItems.size()>0){
			for (PropertyFeeInfoItem t : mPropertyFeeInfoItems){
				CounterPayParam.GoodInfo goodInfo = new CounterPayParam.GoodInfo();
				// The item's base amount goes through Double.valueOf and MoneyFormatUtil's int
				// conversion, then is stored as a string.
				goodInfo.setBillAmount(String.valueOf(MoneyFormatUtil.parserDouble2MoneyInt(Double.valueOf(t.getBaseAmount()))));
				goodInfo.setGoodsName(t.getTollItem());
				goodInfo.setGoodsNo(t.getTollItemNo());
				// Start and end dates arrive as strings of epoch milliseconds. Long.parseLong
				// throws NumberFormatException on anything that is not a whole number. The bill
				// date becomes the two formatted dates joined by "-".
				Date mStartDate = new Date(Long.parseLong(t.getCalcStartDate()));
				Date mEndDate = new Date(Long.parseLong(t.getCalcEndDate()));
				goodInfo.setBillDate(DateUtils.yyyymmddFormatDot(mStartDate)+"-"+DateUtils.yyyymmddFormatDot(mEndDate));
				goodInfos.add(goodInfo);
			}
		}
		counterParam.setGoodsInfoList(goodInfos);
		return counterParam;
	}

    /**
     * EventBus calls this on the main thread for every String event. Only "treat_payment_sucess"
     * finishes the hosting activity, and other strings are ignored.
     */
    public void onEventMainThread(String result) {
        if ("treat_payment_sucess".equals(result)) {
            getActivity().finish();
        }
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onResponseCodeFailure(int code, String url, String codeDes, Object originalDataObj, Object queueTag) {
		super.onResponseCodeFailure(code, url, codeDes, originalDataObj, queueTag);

	}

	@Override
	public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
		super.onResponseFailure(volleyError, requestTag, queueTag);

	}

	/**
	 * The result of the payment screen started with request code 1 is left entirely to the base
	 * class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
