/*
 * Runs a tipping dialog for one user. createView sizes the window, reads the target id, the two
 * endpoint names (with defaults) and an optional extra parameter map from the intent, and
 * registers with EventBus. onActivityCreated binds the views, keeping them hidden, and requests
 * the init data. That response fills the UI and sets the maximum amount. On commit, the amount is
 * checked and an order is requested, and the order response builds payment parameters, stores them
 * and opens the payment screen. A payment-success event then finishes the activity.
 */
package com.mobile.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.google.gson.Gson;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.RewardInitRes;
import com.mobile.community.bean.RewardOrderRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardFragment extends BaseNewFragment implements View.OnClickListener {

	private View layoutView;
	private EditText moneyEdittext;
	private TextView moneyTextView;
	private TextView otherTextView;
	private EditText remarkEdittext;
	private ImageView iconImageView;
	private TextView nameTextView;
	private String money;
	private String rewardedUid;
	private String initUrl;
	private String createOrderUrl;
	/**
	 * Upper limit in hundredths, compared against the converted amount and divided by 100 for
	 * display. It stays 0 until the init response arrives, in which case every positive amount is
	 * rejected.
	 */
	private int maxMoney;
	private HashMap<String, Object> paramMap;
	private LinearLayout moneyLayout;
	/**
	 * The amount text captured at commit, reused when the order response arrives to compute the
	 * paid amount again.
	 */
	private String rewardMoney;

	public static RewardFragment newInstance() {
		return new RewardFragment();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		mContentView = inflater.inflate(R.layout.reward_dialog, null, false);
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		// For a 1080x1920 display the window becomes 1058 wide and 1536 tall.
		params.height = (int) (mDisplay.getHeight() * 0.80);
		params.width = (int) (mDisplay.getWidth() * 0.98);
		getActivity().getWindow().setAttributes(params);
		EventBus.getDefault().register(this);
		rewardedUid = getActivity().getIntent().getStringExtra("reward_id");
		initUrl = getActivity().getIntent().getStringExtra("reward_init_url");
		createOrderUrl = getActivity().getIntent().getStringExtra("reward_create_oreder_url");
		if (TextUtils.isEmpty(initUrl))
			initUrl = "base.rewardService.initReward";
		if (TextUtils.isEmpty(createOrderUrl))
			createOrderUrl = "base.rewardService.createOrder";
		// May be null, in which case commit creates it. Commit writes its own keys into this map,
		// replacing any entries with the same names.
		paramMap = (HashMap<String, Object>) getActivity().getIntent().getSerializableExtra("other_map");
		LogUtils.d("rewardUid" + rewardedUid);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setInitialView();
		initRewardData();
	}

	private void setInitialView() {
		mContentView.findViewById(R.id.reward_delete).setOnClickListener(this);
		iconImageView = (ImageView) mContentView.findViewById(R.id.reward_icon);
		nameTextView = (TextView) mContentView.findViewById(R.id.reward_name);
		moneyTextView = (TextView) mContentView.findViewById(R.id.reward_tv_money);
		moneyEdittext = (EditText) mContentView.findViewById(R.id.reward_et_money);// 用户选择其他的时候显示Edit，否则是字段
		moneyLayout = (LinearLayout) mContentView.findViewById(R.id.reward_money_layout);
		otherTextView = (TextView) mContentView.findViewById(R.id.reward_other_money);
		remarkEdittext = (EditText) mContentView.findViewById(R.id.reward_remark);
		remarkEdittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		mContentView.findViewById(R.id.reward_commit).setOnClickListener(this);
		otherTextView.setOnClickListener(this);
		layoutView = mContentView.findViewById(R.id.reward_layout);
		// Stays hidden until the init response fills the fields.
		layoutView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reward_delete) {
			getActivity().finish();
		} else if (v.getId() == R.id.reward_commit) {
			// Uses the suggested amount unless the user switched to the editable field via the
			// "other" button.
			rewardMoney=moneyTextView.getText().toString();
			if(moneyEdittext.isShown()){
				rewardMoney=moneyEdittext.getText().toString().trim();
			}
			if(TextUtils.isEmpty(rewardMoney)){
				ToastUtils.showShortToast(getActivity(), "请输入打赏金额！");
				return;
			}
			String remark = remarkEdittext.getText().toString().trim();
			if (TextUtils.isEmpty(remark)) {
				// With no typed remark, the hint is sent, which the init response sets to the
				// server's message.
				remark = remarkEdittext.getHint().toString();
			}
			long amount=MoneyFormatUtil.yuan2fenByStr(rewardMoney);
			if(amount>maxMoney){
				// For a maxMoney of 20000, the formatter receives "200.0".
				ToastUtils.showShortToast(getActivity(), "打赏金额不能超过"+MoneyFormatUtil.format2BitIfNeed(String.valueOf(maxMoney/100.0))+"元");
				return;
			}
			if (paramMap == null)
			{
				paramMap= new HashMap<String, Object>();
			}
			paramMap.put("rewardedUid", rewardedUid);
			paramMap.put("amount", amount);
			paramMap.put("message", remark);
			YJLGsonRequest<RewardOrderRes> getOrderRequest = new YJLGsonRequest<RewardOrderRes>(createOrderUrl, paramMap, RewardOrderRes.class, this);
			addYJLGsonRequest2DefaultQueue(getOrderRequest);
			// Both the order request and the loading dialog go through the default queue, so the
			// user sees a dialog while the order is created.
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		} else if (v.getId() == R.id.reward_other_money) {
			// Switches from the suggested amount to free entry: the text is cleared, a price-point
			// input rule is applied, and the keyboard is shown.
			otherTextView.setVisibility(View.INVISIBLE);
			moneyLayout.setBackgroundResource(R.drawable.yellow_bg_line);
			moneyTextView.setVisibility(View.GONE);
			moneyEdittext.setVisibility(View.VISIBLE);
			EditUtil.setPricePoint(moneyEdittext);
			moneyEdittext.setText("");
			// The field must be focusable before requestFocus can move focus to it and the
			// keyboard can attach.
			moneyEdittext.setFocusable(true);
			moneyEdittext.setFocusableInTouchMode(true);
			moneyEdittext.requestFocus();
			InputMethodManager imm = (InputMethodManager) moneyEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(moneyEdittext, 0);
		}
	}
	
	@Override
	public void onResponseSuccess(Object response, boolean cache,Object tag,Object tag2) {
		super.onResponseSuccess(response, cache, tag,tag2);
		// Both requests report here, so the response class decides which step finished.
		if (response instanceof RewardInitRes) {
			RewardInitRes res= (RewardInitRes) response;
			maxMoney=res.getMaxAmount();
			YjlImageLoader.getInstance().displayImage(res.getPortrait(), iconImageView, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
			nameTextView.setText(res.getNickname());
			// The suggested amount arrives in hundredths, so 888 is shown as 8.88.
			moneyTextView.setText(MoneyFormatUtil.format2Bit(res.getRandAmount()/100.0));
			moneyEdittext.setVisibility(View.GONE);
			remarkEdittext.setHint(res.getMessage());
			moneyEdittext.setHint("最多不能超过"+MoneyFormatUtil.format2BitIfNeed(String.valueOf(res.getMaxAmount()/100.0))+"元");
			layoutView.setVisibility(View.VISIBLE);
			
		} else if (response instanceof RewardOrderRes) {
			RewardOrderRes getOrderRes = (RewardOrderRes) response;
			// Recomputed from the text captured at commit, so it matches the amount that was sent.
			long amount=MoneyFormatUtil.yuan2fenByStr(rewardMoney);
			CounterPayParam counterPayParam = initCounterPayParam();
			counterPayParam.setBackUrl(getOrderRes.getCallUrl());
			counterPayParam.setOrderDesc("打赏-" + rewardedUid);
			counterPayParam.setPayAmount(String.valueOf(amount));
			counterPayParam.setOutOrderNo(getOrderRes.getPayOrderNo());
			// The pay order number fills both the outer order number and the deal number.
			counterPayParam.setYsDealNo(getOrderRes.getPayOrderNo());
			// Saved as JSON in preferences under "counterPayParamObj" before the payment screen
			// starts.
			PreferencesUtils.putString(getActivity(), "counterPayParamObj", new Gson().toJson(counterPayParam));
			Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), getOrderRes.getOrderNo(), amount, getOrderRes.getAppId(), rewardedUid, getOrderRes.getSecurityCode(),
					getOrderRes.getCallUrl(), "打赏", "打赏", getOrderRes.getDisablePayway(), getOrderRes.getPayOrderNo(),1);
			getActivity().startActivity(intent);
		}
	}


	/**
	 * Fills the fields common to every payment from the current user's info. The back URL starts
	 * blank and is replaced once the order response arrives.
	 */
	private CounterPayParam initCounterPayParam() {
		CounterPayParam counterPayParam = new CounterPayParam();
		counterPayParam.setTransType("OTHERTYPE");
		counterPayParam.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
		counterPayParam.setBackUrl("");
		counterPayParam.setCommunityId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
		counterPayParam.setCommunityName(CommunityApplication.getUserInfo().getCommunityName());
		counterPayParam.setCompanyId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
		counterPayParam.setCompanyName(CommunityApplication.getUserInfo().getCommunityName());
		counterPayParam.setCustomerName(CommunityApplication.getUserInfo().getName());
		counterPayParam.setCustomerMobile(CommunityApplication.getUserInfo().getMobile());
		counterPayParam.setHouseName(CommunityApplication.getUserInfo().getRoomName());
		counterPayParam.setGoodsInfoList(new ArrayList<>());
		return counterPayParam;
	}

	/**
	 * Called by EventBus on the main thread for posted strings; only this exact message finishes
	 * the activity.
	 */
	public void onEventMainThread(String message) {
		if ("treat_payment_sucess".equals(message)) {
			getActivity().finish();
		}
	}

	private void initRewardData() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("rewardedUid", rewardedUid);
		YJLGsonRequest<RewardInitRes> getOrderRequest = new YJLGsonRequest<RewardInitRes>(initUrl, paramsMap, RewardInitRes.class, this);
		// Uses its own tagged queue with a full loading dialog. Cancelling that dialog finishes
		// the activity, because the screen stays hidden without the init data.
		addYJLGsonRequest2QueueByTag(getOrderRequest, "tag", LoadingUiType.DIALOG_ALL);
		getRequestUiManager("tag").getLoadingManager().setCancleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		startQueueRequests(true, "tag");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in createView so the destroyed fragment receives no further
		// events.
		EventBus.getDefault().unregister(this);
	}
}
