/*
 * Sells points for money: the user enters an amount, sees how many points it buys, and submits a
 * charge order. pointRatio comes from the start intent and drives both the tip text and a
 * TextWatcher that recomputes the points label on each edit. The commit button converts the amount
 * with MoneyFormatUtil.yuan2fenByStr and, when it is above zero, queues a
 * "base.chargeService.createPointChargeOrder" request. An OrderRes reply opens
 * DefrayOrderActivity, and an EventBus "treat_payment_sucess" tag closes the activity;
 * registration spans onCreate to onDestroy.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.mine.RechargePointActivity;
import com.mobile.community.bean.card.OrderRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.EditInputFilter;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 充雅豆fragment
 *
 */
public class RechargePointFragment extends BaseNewFragment implements View.OnClickListener {

	EditText moneyEdittext;
	TextView numberText;
	/**
	 * Points per one yuan, read in initIntentParam and used by the tip text and the points
	 * preview.
	 */
	private int pointRatio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// Falls back to 1000 when the intent lacks PARAM_RATIO.
		pointRatio = IntentExtraUtils.getInt(intent , RechargePointActivity.PARAM_RATIO , 1000);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout titleHead) {
		super.initHeaderView(titleHead);
		titleHead.hideRighLayout();
		titleHead.setTitleText("购买雅豆");
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.recharge_mypoint_fragment;
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		//充值金额
		moneyEdittext = (EditText)getView(R.id.recharge_point_money);
		//可获雅豆
		numberText = (TextView)getView(R.id.recharge_point_number);

		((Button)getView(R.id.recharge_point_commit)).setOnClickListener(this);

		((TextView)getView(R.id.recharge_point_tips)).setText(pointRatio+"雅豆抵扣1元人民币");
		EditUtil.setPricePoint(moneyEdittext);

		// Runs after the views are found, because its watcher writes into numberText.
		initListener();
	}

	private void initListener() {
		//限制输入范围
		InputFilter[] filters = { new EditInputFilter(999999) };
		// setFilters replaces the field's whole filter array with this single EditInputFilter.
		moneyEdittext.setFilters(filters);

		//充值金额发生改变，可获雅豆随之改变
		moneyEdittext.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The text is read back from the field and trimmed rather than taken from the
				// Editable.
				String moneyStr = moneyEdittext.getText().toString().trim();
				double yuan = MoneyFormatUtil.parser2Double(moneyStr);
				// The preview multiplies the yuan value directly: typing 2.5 with a ratio of 1000
				// gives 2500, then formatted by formatGroupingUsed.
				numberText.setText(MoneyFormatUtil.formatGroupingUsed(yuan*pointRatio));
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}


	public void onEvent(String tag){
		// Only this exact tag closes the activity once payment reports success.
		if("treat_payment_sucess".equals(tag))
			getActivity().finish();
	}

	private YJLGsonRequest getOrderRequest(long money) {
		Map<String,Object> params = new HashMap<>();
		// Uses the same "balance" key as the balance recharge; only the service method differs.
		params.put("balance",money);
		return new YJLGsonRequest<OrderRes>("base.chargeService.createPointChargeOrder",params,OrderRes.class,this);
	}

	@Override
	public void onResponseSuccess(Object baseRes, boolean isFromCache, Object requestId, Object netTag) {
		super.onResponseSuccess(baseRes, isFromCache, requestId, netTag);
		// Each order field from the reply is passed on to DefrayOrderActivity, and this fragment
		// waits underneath for the payment event.
		if(baseRes instanceof OrderRes){
			OrderRes res = (OrderRes) baseRes;
			//起支付页
			startActivity(DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(),
					res.getOrderNo(), res.getTotalMoney(), res.getAppId(), res.getBeneficiaryUid(),
					res.getRandomCode(),res.getCallBackUrl(),res.getGoodDes(),res.getSubject(),
					res.getDisablePayWay(),res.getPayOrderNo(),1));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.recharge_point_commit) {
			//充值，提交订单
			long money = MoneyFormatUtil.yuan2fenByStr(moneyEdittext.getText().toString().trim());
			// Empty or zero input converts to zero or less and shows the hint as a toast instead
			// of creating an order.
			if(money>0){
				setDefaultQueueDialogLoadingManager();
				addYJLGsonRequest2DefaultQueue(getOrderRequest(money));
				startDefaultQueueRequests(true);
			} else{
				toast(moneyEdittext.getHint().toString());
			}
		}
	}
}
