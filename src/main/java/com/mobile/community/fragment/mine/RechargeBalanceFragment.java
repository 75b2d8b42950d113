/*
 * Lets the user type a balance amount and turns it into a charge order. The next button converts
 * the text with MoneyFormatUtil.yuan2fenByStr, rejects values of zero or less, and queues a
 * "base.chargeService.createBalanceChargeOrder" request behind a loading dialog. An OrderRes reply
 * opens DefrayOrderActivity with the order's fields, and the fragment, registered on EventBus from
 * onCreate to onDestroy, closes its activity when the "treat_payment_sucess" tag is posted.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.card.OrderRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.EditInputFilter;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RechargeBalanceFragment extends BaseNewFragment{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, which keeps onEvent listening while the payment
		// screen is on top.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout titleHead) {
		super.initHeaderView(titleHead);
		titleHead.hideRighLayout();
		titleHead.setTitleText("充值余额");
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.recharge_balance_fragment;
	}

	@Override
	protected void initContentViews(Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		final EditText inputTextView = (EditText)getView(R.id.recharge_balance_money);
		// The hint carries the balance alias from BalanceAliasStringUtil and doubles as the error
		// toast text.
		inputTextView.setHint("请输入充值"+ BalanceAliasStringUtil.getBalanceAliasString() + "数");
		EditUtil.setPricePoint(inputTextView);
		//限制输入范围
		InputFilter[] filters = { new EditInputFilter(999999) };
		inputTextView.setFilters(filters);
		Button commDialogRightBtn = (Button)getView(R.id.recharge_balance_next);
		commDialogRightBtn.setOnClickListener(new View.OnClickListener() {  //确定

            @Override
            public void onClick(View v) {
				long money = MoneyFormatUtil.yuan2fenByStr(inputTextView.getText().toString());
				// Empty or zero input converts to zero or less, so no order is created and the
				// hint is toasted instead.
				if(money <= 0){
					toast(inputTextView.getHint().toString());
					return;
				}

				setDefaultQueueDialogLoadingManager();
				addYJLGsonRequest2DefaultQueue(getOrderRequest(money));
				startDefaultQueueRequests(true);
			}
		});
	}

	private YJLGsonRequest getOrderRequest(long money) {
		Map<String,Object> params = new HashMap<>();

		// The converted long goes into an Object map as "balance", not as a string.
		params.put("balance",money);
		return new YJLGsonRequest<OrderRes>("base.chargeService.createBalanceChargeOrder",params,OrderRes.class,this);
	}

	@Override
	public void onResponseSuccess(Object baseRes, boolean isFromCache, Object requestId, Object netTag) {
		super.onResponseSuccess(baseRes, isFromCache, requestId, netTag);
		// Every order field from the reply is handed to DefrayOrderActivity; this fragment stays
		// underneath until the payment event arrives.
		if(baseRes instanceof OrderRes){
			OrderRes res = (OrderRes) baseRes;
			//起支付页
			startActivity(DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(),
					res.getOrderNo(), res.getTotalMoney(), res.getAppId(), res.getBeneficiaryUid(),
					res.getRandomCode(),res.getCallBackUrl(),res.getGoodDes(),res.getSubject(),
					res.getDisablePayWay(),res.getPayOrderNo(),1));
		}
	}

	public void onEvent(String tag){
		// Only this exact tag closes the activity; other strings posted on the bus are ignored.
		if("treat_payment_sucess".equals(tag))
			getActivity().finish();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
