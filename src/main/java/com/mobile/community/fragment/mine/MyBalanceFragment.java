/*
 * Shows the user's account balance screen. On start it displays the balance cached in
 * CommunityApplication's UserInfo, shows or hides a pay-password hint based on the launching
 * intent, and silently asks the server whether recharging is allowed. Taps are routed to password
 * management, balance detail, a help web page and recharge. onResponseSuccess handles two response
 * types: an account result overwrites the balance text, and a recharge-flag result shows or hides
 * the recharge button. The fragment stays registered with EventBus from onCreate to onDestroy, and
 * during that time a payment-success string event schedules a balance re-query three seconds
 * later.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.BalanceDetailActivity;
import com.mobile.community.activity.mine.PayManagerActivity;
import com.mobile.community.activity.mine.RechargeBalanceActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.AccountInfoRes;
import com.mobile.community.bean.mine.CanRecharge;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyBalanceFragment extends BaseNewFragment implements View.OnClickListener{

	private RelativeLayout payPswBtn = null;
	private RelativeLayout balanceDetailBtn = null;
	private RelativeLayout helpBtn = null;
	private TextView mAccountBalance;
	private TextView mPayHintText;
	private FrameLayout mAdLayout ;
	
	
	public static MyBalanceFragment newInstance() {
		return new MyBalanceFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with the unregister in onDestroy; it lets onEvent(String) receive
		// posted strings.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.my_balance_fragment, null, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
		
		// mAdLayout is only assigned inside setInitializeView, so the ad must be set up after that
		// call.
		setAdView(mAdLayout, "YSH_WODEYABI");
	}
	
	private void setInitializeView() {
		payPswBtn = (RelativeLayout) mContentView.findViewById(R.id.pay_psw_btn);
		payPswBtn.setOnClickListener(this);
		balanceDetailBtn = (RelativeLayout) mContentView.findViewById(R.id.balance_detail_btn);
		balanceDetailBtn.setOnClickListener(this);
		mAccountBalance = (TextView) mContentView.findViewById(R.id.account_balance);
		mPayHintText = (TextView) mContentView.findViewById(R.id.pay_hint_text);
		
		helpBtn = (RelativeLayout) mContentView.findViewById(R.id.help_btn);
		helpBtn.setOnClickListener(this);
		
		mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
		
		// A missing extra defaults to false, so the hint is shown unless the caller says a pay
		// password exists.
		boolean isSetPayPassword = getActivity().getIntent().getBooleanExtra("isSetPayPassword", false);
		if (isSetPayPassword) {
			mPayHintText.setVisibility(View.GONE);
		}else {
			mPayHintText.setVisibility(View.VISIBLE);
		}
		

		UserInfo userInfo = CommunityApplication.getUserInfo();
		if (userInfo != null) {
			// The balance is turned into a string and passed through format2Bit; without user info
			// the text keeps its layout default.
			String s = userInfo.getBalance() + "";
			mAccountBalance.setText(MoneyFormatUtil.format2Bit(s));
		}

		// The recharge button gets its listener here, but whether it is visible is decided later
		// by the CanRecharge response.
		getView(R.id.account_recharge).setOnClickListener(this);
		sendRechargeAbleRequest();
	}

	private void sendRechargeAbleRequest() {
		// The request sends no parameters; its result reaches onResponseSuccess as a CanRecharge.
		YJLGsonRequest<CanRecharge> request = new YJLGsonRequest<>("base.payUserService.isPayUserCanCharge", null, CanRecharge.class,
				this);
		addYJLGsonRequest2QueueByTag(request, "silence", LoadingUiType.SILENCE);
		startQueueRequests(false, "silence");
	}
	
	private void setHeadView() {
        mHeadLayout.setTitleText(R.string.my_balance);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                MyBalanceFragment.this.getActivity().finish();
            }
        });
    }
	

	@Override
	public void onClick(View v) {
		if (v.getId() ==  R.id.pay_psw_btn) {
			Intent intent = new Intent(getActivity(), PayManagerActivity.class);
			getActivity().startActivity(intent);
		}else if (v.getId() == R.id.balance_detail_btn) { 
			Intent intent = new Intent(getActivity(), BalanceDetailActivity.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.help_btn) {
			// The page title is the balance alias from BalanceAliasStringUtil followed by a fixed
			// suffix.
			WebViewActivity.start(getActivity(), getResources().getString(R.string.app_balance_url), BalanceAliasStringUtil.getBalanceAliasString()+"说明");
		} else if (v.getId() == R.id.account_recharge) {
			RechargeBalanceActivity.start(getActivity());
		}
	}


	/**
	 * 账户余额
	 */
	private void setDataRequest() {
		// This sends an empty parameter map, whereas the delayed request in onEvent passes null.
		Map<String, String> params = new HashMap<String, String>();
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<AccountInfoRes>("base.balanceService.findAccount", params,
				AccountInfoRes.class, this));
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	
	/**
	 * EventBus post() onEvent
	 * @param string
	 */
    public void onEvent(String string){
    	// Putting the constant first means a null event string simply fails the test instead of
    	// throwing.
    	if ("treat_payment_sucess".equals(string)) {
			// new Handler() attaches to the looper of the thread that runs onEvent, which for
			// EventBus's onEvent is the posting thread, so the event must be posted from a looper
			// thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					YJLGsonRequest<AccountInfoRes> request = new YJLGsonRequest<AccountInfoRes>(
							"base.balanceService.findAccount", null, AccountInfoRes.class, MyBalanceFragment.this);
					addYJLGsonRequest2QueueByTag(request, "userinfo", LoadingUiType.SILENCE);
					// The result comes back through onResponseSuccess as an AccountInfoRes and
					// replaces the balance text.
					startQueueRequests(true, "userinfo");
				}
			}, 3000);
		}
	}
    
    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object tag, Object extra) {
    	// The base class handles the response first; this override then updates only the views
    	// tied to the two response types.
    	super.onResponseSuccess(response, isCache, tag, extra);
    	if (response instanceof AccountInfoRes) {
			AccountInfoRes res = (AccountInfoRes) response;
			// The total is shown as plain string concatenation, without the format2Bit formatting
			// used for the initial value.
			mAccountBalance.setText(res.getTotalBalance() + "");
        } else if (response instanceof CanRecharge) {
			int isPayUserCanCharge = ((CanRecharge) response).getIsPayUserCanCharge();
			// Only the value 1 shows the recharge button; any other value hides it.
			if (1 == isPayUserCanCharge) {
				getView(R.id.account_recharge).setVisibility(View.VISIBLE);
			} else {
				getView(R.id.account_recharge).setVisibility(View.GONE);
			}
		}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Unregistering stops the bus from delivering events to this fragment after it is
    	// destroyed.
    	EventBus.getDefault().unregister(this);
    }
}
