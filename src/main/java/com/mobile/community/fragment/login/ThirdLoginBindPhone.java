/*
 * Lets a user who signed in through a third-party account bind a phone number to it. The user can
 * pick an area code, request an SMS code and submit the phone number, the code and the third-party
 * identity. The server replies then drive a chain in onResponseSuccess: the login reply stores the
 * session and requests user info. User info either sends the user to choose a community or
 * requests ads and app config. The config reply closes this screen or opens the main screen.
 */
package com.mobile.community.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.SelectPhoneAreaCodeAcitivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.FindPwdSMSCodeReq;
import com.mobile.community.bean.login.FindPwdSMSCodeRes;
import com.mobile.community.bean.login.ThirdLoginBandPhoneReq;
import com.mobile.community.bean.login.UserLoginRes;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * Serves as the click listener for the three clickable views and as the text watcher for both
 * input fields.
 */
public class ThirdLoginBindPhone extends BaseNewFragment implements View.OnClickListener, TextWatcher {

	/**
	 * The third-party identity arrives through the newInstance arguments and is sent unchanged
	 * with the bind request.
	 */
	private String thirdUid;
	private String mUnionid;
	private int thirdType;

	private CountdownButton countdownButton = null;
	private PhoneNumEditText phoneNumEditText = null;
	private PhoneNumEditText vcodeEditText = null;
	private Button registerButton = null;
	/**
	 * This request code is matched in onActivityResult to pick up the code chosen in
	 * SelectPhoneAreaCodeAcitivity.
	 */
	private final static int REQUEST_CODE_SELECT_AREA = 10;
	private TextView mAreaCodeView;
	/**
	 * The dialing prefix is sent with both the SMS request and the bind request, and stays "+86"
	 * until the area picker returns a code.
	 */
	private String mPhoneCode = "+86";

	/**
	 * Use this factory rather than the constructor, because onCreate reads the three values back
	 * from the argument bundle under these same keys.
	 */
	public static ThirdLoginBindPhone newInstance(String thirdUid, String unionid, int thirdType) {
		ThirdLoginBindPhone fragment = new ThirdLoginBindPhone();
		Bundle bundle = new Bundle();
		bundle.putString("thirdUid", thirdUid);
		bundle.putString("unionid", unionid);
		bundle.putInt("thirdType", thirdType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thirdUid = getArguments().getString("thirdUid");
		// getInt yields 0 if the key is absent.
		thirdType = getArguments().getInt("thirdType");
		mUnionid = getArguments().getString("unionid");
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.third_login_bindphone, null, false);
		setDefaultQueueDialogLoadingManager();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleData();
		countdownButton = (CountdownButton) mContentView.findViewById(R.id.bind_phone_btn_getvcode);
		countdownButton.setOnClickListener(this);
		phoneNumEditText = (PhoneNumEditText) mContentView.findViewById(R.id.bind_phone_editText_phone);
		phoneNumEditText.addTextChangedListener(this);
		vcodeEditText = (PhoneNumEditText) mContentView.findViewById(R.id.bind_phone_editText_vcode);
		vcodeEditText.addTextChangedListener(this);
		registerButton = (Button) mContentView.findViewById(R.id.bind_phone_register_btn);
		registerButton.setOnClickListener(this);
		mAreaCodeView = (TextView) mContentView.findViewById(R.id.bind_phone_area_code);
		mAreaCodeView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the area picker's result is handled, and a cancelled pick leaves both the previous
		// prefix and its label unchanged.
		if (requestCode == REQUEST_CODE_SELECT_AREA) {
			if (resultCode == Activity.RESULT_OK) {
				mPhoneCode = data.getStringExtra("code");
				mAreaCodeView.setText(mPhoneCode);
			}
		}

	}

	private void setTitleData() {
		mHeadLayout.setTitleText("手机号码验证");
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {

			}

			@Override
			public void onBackClickListener() {
				// Back closes the hosting activity, not just this fragment.
				getActivity().finish();
			}
		});
	}

	/**
	 * 手机号码为空校验
	 */
	private boolean checkPhone() {
		// Only checks for emptiness after trimming; the number's format is checked separately in
		// onClick through EditUtil.checkPhoneNumber.
		String phoneNum = phoneNumEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Getting a code takes two checks in order. Empty input gets a prompt toast, a malformed
		// number gets the format hint, and only a number passing both is sent in a queued and
		// started SMS request.
		if (id == R.id.bind_phone_btn_getvcode) {
			if (!checkPhone()) {
				toast("请输入手机号码");
			} else {
				if (!EditUtil.checkPhoneNumber(phoneNumEditText.getText().toString().trim())) {
					ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
				} else {
					FindPwdSMSCodeReq req = new FindPwdSMSCodeReq();
					req.setMobile(phoneNumEditText.getText().toString().trim());
					req.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
					req.setPhoneCode(mPhoneCode);
					req.setMethod("account.banding.sendBandingMobileCheckCode");
					YJLGsonRequest<FindPwdSMSCodeRes> request = new YJLGsonRequest<FindPwdSMSCodeRes>(req.getMethod(), req, FindPwdSMSCodeRes.class, this);
					request.setParserKey("");
					addYJLGsonRequest2DefaultQueue(request);
					startDefaultQueueRequests(true);
				}
			}
		} else if (id == R.id.bind_phone_register_btn) {
			ThirdLoginBandPhoneReq req = new ThirdLoginBandPhoneReq();
			req.setMobile(phoneNumEditText.getText().toString().trim());
			req.setCheckCode(vcodeEditText.getText().toString().trim());
			req.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
			req.setThirdUid(thirdUid);
			req.setUnionid(mUnionid);
			req.setThirdType(thirdType);
			req.setPhoneCode(mPhoneCode);
			YJLGsonRequest<UserLoginRes> registerRequest = new YJLGsonRequest<UserLoginRes>(req.getMethod(), req, UserLoginRes.class, this);
			addYJLGsonRequest2DefaultQueue(registerRequest);
			startDefaultQueueRequests(true);
		} else if (id == R.id.bind_phone_area_code) {
			Intent intent = new Intent(getActivity(), SelectPhoneAreaCodeAcitivity.class);
			startActivityForResult(intent, REQUEST_CODE_SELECT_AREA);
		}
	}

	@Override
	public void onResponseSuccess(Object response, boolean isCache, Object tag, Object extra) {
		super.onResponseSuccess(response, isCache, tag, extra);
		// Replies are told apart by their type, so each request kind needs its own branch here; an
		// unmatched type is passed only to the superclass.
		if (response instanceof FindPwdSMSCodeRes) {
			if (((FindPwdSMSCodeRes) response).getCode() == 0) {
				toastSuccess("短信验证码发送成功，请注意查收");
			}
			// The countdown starts whenever this reply arrives, even when the code is not 0 and no
			// success toast is shown.
			countdownButton.startCount();
		} else if (response instanceof UserLoginRes) {
			UserLoginRes loginRes = (UserLoginRes) response;
			// The session values from the bind reply are stored first, and only then is the user
			// info request queued.
			CommunityApplication.setUid(loginRes.getUid());
			CommunityApplication.setAccessToken(loginRes.getAccessToken());
			CommunityApplication.setLoingCount(loginRes.getLoginCount());
			getUserInfo();
		} else if (response instanceof VerifyPhoneLoginCodeRes) {
			toastSuccess("短信验证码发送成功，请注意查收");
			countdownButton.startCount();
		} else if (response instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) response;
			CommunityApplication.setUserInfo(userInfo);
			CommunityApplication.setTagAndAlias2Jpush(userInfo);
			// A community id of 0 or less sends the user to SelectCommunityActivity (with true)
			// and closes this activity without fetching ads or config.
			if (userInfo.getCommunityId() <= 0) {
				SelectCommunityActivity.startActivity(getActivity(), true);
				getActivity().finish();
			} else {
				getConfigInfo();
			}
		} else if (response instanceof ConfigAppRes) {
			ConfigAppRes configApp = (ConfigAppRes) response;
			CommunityApplication.setConfigApp(configApp.getConfApp());
			// When the application's over-time flag is set, this screen just closes and the flag
			// is cleared instead of opening MainNewActivity.
			if (CommunityApplication.getApplication().isOverTime()) {
				getActivity().finish();
				CommunityApplication.getApplication().setOverTime(false);
			} else {
				Intent intent = new Intent(getActivity(), MainNewActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		} else if (response instanceof AdRes) {
			// The ads reply is only stored and takes no part in navigation.
			AdRes adRes = (AdRes) response;
			CommunityApplication.setAdInfo(adRes);
		}
	}

	private void getUserInfo() {
		// The request is only queued on the default queue, and no start call follows here, unlike
		// the click handlers.
		YJLGsonRequest<UserInfo> request = new YJLGsonRequest<UserInfo>("base.customerservice.getCustomerInfo", UserInfo.class, this);
		addYJLGsonRequest2DefaultQueue(request);
	}

	private void getConfigInfo() {
		// 获取广告信息
		AdReq adReq = new AdReq();
		adReq.setCommunityId(CommunityApplication.getCommunityId());
		YJLGsonRequest<AdRes> adRequest = new YJLGsonRequest<AdRes>(adReq.getMethod(), adReq, AdRes.class, this);
		addYJLGsonRequest2DefaultQueue(adRequest);

		// 获取APP配置信息
		ConfigReq req = new ConfigReq();
		req.setMethod("base.confAppService.findCommunityAppConf");
		req.setCommunityId(CommunityApplication.getCommunityId());
		// The stored config's version number is sent only when a config is already held; otherwise
		// the field is left unset.
		if (CommunityApplication.getConfigApp() != null) {
			req.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
		}
		YJLGsonRequest<ConfigAppRes> appRequest = new YJLGsonRequest<ConfigAppRes>(req.getMethod(), req, ConfigAppRes.class, this);
		// The parser key here is "data", while the SMS request sets an empty one.
		appRequest.setParserKey("data");
		addYJLGsonRequest2DefaultQueue(appRequest);

	}

	@Override
	public void onResponseCodeFailure(int code, String msg, String method, Object tag, Object extra) {
		super.onResponseCodeFailure(code, msg, method, tag, extra);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object extra) {
		super.onResponseFailure(error, tag, extra);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is enabled only when both fields hold at least one character. length() counts
		// untrimmed text, so a field of spaces alone still counts.
		if (phoneNumEditText.length() < 1 || vcodeEditText.length() < 1) {
			registerButton.setEnabled(false);
		} else {
			registerButton.setEnabled(true);
		}

	}
}
