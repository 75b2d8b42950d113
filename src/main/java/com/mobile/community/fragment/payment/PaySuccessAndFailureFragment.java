/*
 * Shows the result of a payment based on the launching intent's payState: 0 is success, 1 is
 * failure with a tips line, and anything else, including a missing extra, is processing. When
 * there is an order number and is_eshop is 1, a silent order-info request is posted two seconds
 * later. Its response shows a positive rebate, and the remaining balance if that is also positive.
 * It also stores the rebate page URL for the get button. The pay button opens the property fee
 * screen. onDestroyView clears the Handler that holds the delayed request.
 */
package com.mobile.community.fragment.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.bean.QueryPayOrderInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Map;
import java.util.TreeMap;

public class PaySuccessAndFailureFragment extends BaseNewFragment implements View.OnClickListener{

	/**
	 * The -1 defaults match the getIntExtra fallbacks, so a missing payState lands in the
	 * processing branch and a missing is_eshop skips the order query.
	 */
	private int payState = -1;
	private ImageView refundPromptImage = null;
	private TextView sxApplyAlreadySubmitTv;
	private TextView sxRefundDescribe = null;
	private LinearLayout lltRebateAmount = null;//邻豆
	private LinearLayout lltTotalBalanceAmount = null;//余额
	private TextView tvRebateAmount = null;
	private TextView tvTotalBalanceAmount = null;
	private TextView tvTotalBalanceAmountText = null;
	private TextView btnGet = null;
	private TextView btnPay = null;
	private String orderNo;
	/**
	 * Null until the order-info response sets it, and passed to WebViewActivity as it stands.
	 */
	private String rebateIndexUrl;
	int isEhop = -1;
	/**
	 * Created only when the delayed query is scheduled and null otherwise, which is why
	 * onDestroyView checks it.
	 */
	private Handler handler;



	public static PaySuccessAndFailureFragment newInstance() {
		return new PaySuccessAndFailureFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// The layout is inflated into mContentView after super.createView. setInitializeView later
		// looks its views up there.
		mContentView = inflater.inflate(R.layout.pay_success_and_failure_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}

	@Override
	public void onDestroyView() {
		// Removes the pending query if the view goes away within the two-second delay, so it is
		// not started after the view is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	private void setInitializeView() {
		lltRebateAmount = (LinearLayout)getView(R.id.llt_rebate_amount);
		lltTotalBalanceAmount = (LinearLayout)getView(R.id.llt_total_balance_amount);
		tvRebateAmount = (TextView)getView(R.id.tv_rebate_amount);
		tvTotalBalanceAmount = (TextView)getView(R.id.tv_total_balance_amount);
		tvTotalBalanceAmountText = (TextView)getView(R.id.tv_total_balance_amount_text);

		btnGet = (TextView)getView(R.id.btn_get);
		btnPay = (TextView)getView(R.id.btn_pay);

		btnGet.setOnClickListener(this);
		btnPay.setOnClickListener(this);

		// The alias from BalanceAliasStringUtil names the balance unit in both the button and the
		// balance label.
		btnGet.setText("获取"+BalanceAliasStringUtil.getBalanceAliasString());
		tvTotalBalanceAmountText.setText("当前剩余" + BalanceAliasStringUtil.getBalanceAliasString() + "：");

		refundPromptImage = (ImageView) mContentView.findViewById(R.id.refund_prompt_image);
		sxApplyAlreadySubmitTv = (TextView) mContentView.findViewById(R.id.sx_apply_already_submit_tv);
		sxRefundDescribe = (TextView) mContentView.findViewById(R.id.sx_refund_describe);
		
		// All three values come from the hosting activity's intent, not from fragment arguments.
		payState = getActivity().getIntent().getIntExtra("payState", -1);
		orderNo = getActivity().getIntent().getStringExtra("orderNo");
		isEhop = getActivity().getIntent().getIntExtra("is_eshop", -1);

		if(payState == 0){
			//成功

			refundPromptImage.setImageResource(R.drawable.pay_success_smile);
			sxApplyAlreadySubmitTv.setText(R.string.sx_pay_success);

			sxRefundDescribe.setVisibility(View.GONE);

		}else if(payState == 1){
			//失败

			refundPromptImage.setImageResource(R.drawable.pay_fail_emoj);
			sxApplyAlreadySubmitTv.setText(R.string.sx_pay_failure);
			
			sxRefundDescribe.setText(getResources().getString(R.string.sx_pay_failure_tips));
			sxRefundDescribe.setVisibility(View.VISIBLE);

		}else{
			//处理中
			refundPromptImage.setImageResource(R.drawable.pay_fail_emoj);
			sxApplyAlreadySubmitTv.setText(R.string.sx_pay_processing);

			sxRefundDescribe.setVisibility(View.GONE);
		}

		// The query runs only for a non-empty order number with is_eshop equal to 1. It waits 2000
		// ms and is queued under the tag "silence" with the SILENCE loading type.
		if (!StringUtils.isEmpty(orderNo) && isEhop == 1){
			handler = new Handler();
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					addYJLGsonRequest2QueueByTag(getReq(), "silence", LoadingUiType.SILENCE);
					startQueueRequests(false, "silence");
				}

			}, 2000);
		}
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.sx_order_defray);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();

		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	private YJLGsonRequest getReq(){
		// The TreeMap keeps the parameters sorted by key. Here the only one is orderNo.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("orderNo", orderNo);
		YJLGsonRequest<QueryPayOrderInfo> request = new YJLGsonRequest<QueryPayOrderInfo> (
				"eshop.OrderService.queryPayOrderInfo", params,
				QueryPayOrderInfo.class, this);
		// The data.infos node of the response is parsed into QueryPayOrderInfo, which
		// onResponseSuccess receives.
		request.setParserKey("data.infos");
		return request;
	}

	@Override
	public void onResponseFailure(VolleyError volleyError, Object tag, Object forResult) {
		super.onResponseFailure(volleyError, tag, forResult);
	}

	@Override
	public void onResponseSuccess(Object obj, boolean isFromCache, Object tag, Object forResult) {
		super.onResponseSuccess(obj, isFromCache, tag, forResult);
		// Other response types are handled only by the base class.
		if(obj instanceof QueryPayOrderInfo) {
			QueryPayOrderInfo result = (QueryPayOrderInfo) obj;
			rebateIndexUrl = result.getRebateIndexUrl();
			// The balance row is only considered when the rebate is positive. A zero rebate leaves
			// both rows and both buttons as the layout sets them.
			if(result.getRebateAmount() > 0){
				lltRebateAmount.setVisibility(View.VISIBLE);
				// Amounts arrive in hundredths and are divided by 100 for display. For example, a
				// rebate of 250 shows as 2.5 followed by the balance alias.
				float db = (float) result.getRebateAmount();
				tvRebateAmount.setText(String.valueOf(db / (float)100)+BalanceAliasStringUtil.getBalanceAliasString());
				btnGet.setVisibility(View.VISIBLE);
				btnPay.setVisibility(View.VISIBLE);
				if(result.getTotalBalanceAmount() > 0){
					lltTotalBalanceAmount.setVisibility(View.VISIBLE);
					float fa = (float) result.getTotalBalanceAmount();
					tvTotalBalanceAmount.setText(String.valueOf(fa / (float)100)+BalanceAliasStringUtil.getBalanceAliasString());
				}
			}

		}
	}

	/**
	 * One handler serves both buttons, which are told apart by view id.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.sx_custom_service_telephone) {
			PhoneUtils.call(getActivity(), "4000000000");
		}
		// Pay opens the property fee screen. Get opens the rebate page URL from the response in
		// WebViewActivity.
		if(view.getId() == R.id.btn_pay) {
			Intent it = new Intent(getActivity(),PropertyFeeActivity.class);
			startActivity(it);
		}
		if(view.getId() == R.id.btn_get) {
			WebViewActivity.start(getActivity(),rebateIndexUrl,"");
		}
	}
}
