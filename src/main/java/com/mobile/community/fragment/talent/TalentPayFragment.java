/*
 * Lets the user tip a talent. Talent id, portrait and name come from the host activity's intent
 * and fill the header views; the typed amount is checked and sent as a
 * "Linli.TalentService.toRewardTalent" request. A successful reply carries the order details,
 * which are handed to DefrayOrderActivity to take the payment. The fragment is subscribed to
 * EventBus from onCreate to onDestroy. When the "treat_payment_sucess" string event arrives, it
 * posts a TalentMoneyBagEvent for the same talent id and closes its activity.
 */
package com.mobile.community.fragment.talent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.TalentReward;
import com.mobile.community.bean.talent.TalentRewardReq;
import com.mobile.community.event.TalentMoneyBagEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

public class TalentPayFragment extends BaseNewFragment {
	
	private ImageView imageView = null;
	private TextView nameTextView = null;
	private EditText moneyeEditText = null;
	private Button payBtn = null;

	/**
	 * Stays -1 when the intent has no "talentId" extra; that value then goes unchanged into the
	 * reward request and the TalentMoneyBagEvent.
	 */
	private int mTalentId = -1;
	
	private String mPortrait = null;
	private String mUserName = null;

	public static TalentPayFragment newInstance() {
		return new TalentPayFragment();
	}

	/** 添加输入视图 **/
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.fragment_boss_pay, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleData();
		setInitialView();
	}

	private void setInitialView() {
		// Extras are read from the host activity's intent, not from fragment arguments, so
		// whatever starts that activity must put "talentId", "portrait" and "userName" on it.
		mTalentId = getActivity().getIntent().getIntExtra("talentId", -1);
		mPortrait = getActivity().getIntent().getStringExtra("portrait");
		mUserName = getActivity().getIntent().getStringExtra("userName");
		
		imageView = (ImageView) mContentView.findViewById(R.id.image);
		YjlImageLoader.getInstance().displayImage(mPortrait, imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		nameTextView = (TextView) mContentView.findViewById(R.id.name);
		nameTextView.setText(mUserName);
		
		moneyeEditText = (EditText) mContentView.findViewById(R.id.money);
		EditUtil.setPricePoint(moneyeEditText);
		
		/** 设置提交 **/
		payBtn = (Button) mContentView.findViewById(R.id.pay_btn);
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed before parsing, so an amount made only of spaces counts as
				// empty.
				String money = moneyeEditText.getText().toString().trim();
				double priceDouble = MoneyFormatUtil.parser2Double(money);
				// Written as !(priceDouble > 0) rather than priceDouble <= 0, so zero, negative
				// amounts and a NaN result are all rejected and no request is sent.
				if (TextUtils.isEmpty(money.toString()) || !(priceDouble > 0)) {
					toast("请输入金额");
					return;
				}

				// The request is only queued here; the next line starts the default queue.
				setRequestData();
				startDefaultQueueRequests(true);
			}
		});
	}

	private void setTitleData() {
		mHeadLayout.setTitleText(R.string.talent_pay);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();

		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
			}

			@Override
			public void onBackClickListener() {
				// Both the header back button and the system back path report RESULT_CANCELED, so
				// the caller cannot tell them apart.
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		});
	}

	private void setRequestData() {
		TalentRewardReq req = new TalentRewardReq();
		req.setTalentId(mTalentId);
		// Turns the typed yuan amount into a whole number of hundredths, rounding to the nearest:
		// "12.5" becomes 1250 and "0.019" becomes 2.
		req.setAmount(Math.round(Double.valueOf(moneyeEditText.getText().toString()) * 100));
		
		YJLGsonRequest<TalentReward> request2 = new YJLGsonRequest<TalentReward>(
				"Linli.TalentService.toRewardTalent", req, TalentReward.class, this);
		request2.setParserKey("data.infos");
		addYJLGsonRequest2DefaultQueue(request2);
		setDefaultQueueDialogLoadingManager();
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object tag, Object response) {
		super.onResponseSuccess(result, isCache, tag, response);

		// Responses are told apart by checking whether the tag contains the service name; the
		// result is cast to TalentReward only on that branch.
		if (String.valueOf(tag).contains("Linli.TalentService.toRewardTalent")) {
			TalentReward talentReward = (TalentReward) result;
			// The order number, amount, app id, beneficiary, security code, callback URL and
			// disabled pay ways all come from the reply. Only the two label strings, which include
			// the talent's user name, are built here.
			Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), 
					talentReward.getOrderNo(), Long.valueOf(talentReward.getAmount()), 
					talentReward.getAppId(), talentReward.getBeneficiaryUid(), 
					talentReward.getSecurityCode(), 
					talentReward.getCallUrl(), 
					"打赏给:" + mUserName, "达人秀打赏", talentReward.getDisablePayway());
			getActivity().startActivity(intent);
 		}
	}

	private void isInstallPaymentPass() {
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
				"base.payUserService.isSetPassword", null, BaseReslutRes.class, this);
		request.setParserKey("");
		addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}

	@Override
	public void onResponseCodeFailure(int responseCode, String msg, String msg_cn, Object response, Object tag) {
		super.onResponseCodeFailure(responseCode, msg, msg_cn, response, tag);
	}

	@Override
	public boolean onBackPressed() {
		getActivity().setResult(Activity.RESULT_CANCELED);
		return super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and removed after super.onDestroy, so the subscription
		// spans the whole fragment lifetime, including while the payment screen is in front.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls methods with this name on the main thread. Every String event reaches this
	 * method, but only the exact text "treat_payment_sucess" is acted on.
	 */
	public void onEventMainThread(String event) {
		if (TextUtils.equals("treat_payment_sucess", event)) {
			EventBus.getDefault().post(new TalentMoneyBagEvent(mTalentId));
			// The event can arrive after the fragment has left its activity, so finish is only
			// called when an activity is still attached.
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}
	
}
