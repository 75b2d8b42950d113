/*
 * Resets the payment password: it shows the user's masked phone number, asks the server to send a
 * verification code, and collects that code and a new six-digit password through an in-app virtual
 * keyboard. Tapping send runs sendGetVcodeRequest, and its VerifyPhoneLoginCodeRes reply starts
 * the resend countdown. Tapping OK checks both fields, then runs sendPayPasswordRequest, and its
 * CommonResponse reply finishes the activity on success. Both requests go through one tagged queue
 * and report back to the same callbacks. The two input fields share one keyboard view, which is
 * rebound to whichever field is pressed.
 */
package com.mobile.community.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.CommonResponse;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeReq;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.password.VirtualKeyboardView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 重置支付密码
 */
public class ResetPayPasswordFragment extends BaseNewFragment implements View.OnClickListener,
        View.OnTouchListener, TextWatcher {
    /**
     * Tag shared by the code request and the reset request, so addYJLGsonRequest2QueueByTag and
     * startQueueRequests act on the same queue.
     */
    private static final String QUEUE_TAG = "reset_password";

    private TextView mVcodeErrorTv;// 验证码错误提示
    private TextView mVcodeTipTv;// 验证码已发送提示
    private PhoneNumEditText mVcodeEt;// 验证码
    private CountdownButton mSendVcodeBtn;// 发送验证码
    private Animation mAnimKeyboardIn;
    private Animation mAnimKeyboardOut;
    private VirtualKeyboardView mKeyboardView;
    private PhoneNumEditText mPasswordEt;
    private Button mOkBtn;
    private TextView mMobilePhoneTv;// 用户手机号
    /**
     * Raw, unmasked number taken from the logged-in user's info; null when no user info is
     * available.
     */
    private String mMobilePhoneNumber;// 用户手机号

    public static ResetPayPasswordFragment newInstance() {
        return new ResetPayPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // initContentViews looks up every widget by id from this layout.
        mContentView = inflater.inflate(R.layout.fragment_pay_password_reset, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.sx_reset_pay_password);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                // Back closes the whole hosting activity. The right header item does nothing.
                getActivity().finish();
            }
        });
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mVcodeEt = (PhoneNumEditText) getView(R.id.pay_pwd_reset_et_vcode_content);
        mPasswordEt = (PhoneNumEditText) getView(R.id.pay_pwd_reset_et_password_content);
        mKeyboardView = (VirtualKeyboardView) getView(R.id.pay_pwd_reset_keyboard);
        mVcodeErrorTv = (TextView) getView(R.id.pay_pwd_reset_tv_vcode_error);
        mOkBtn = (Button) getView(R.id.pay_pwd_reset_btn_ok);
        mSendVcodeBtn = (CountdownButton) getView(R.id.pay_pwd_reset_btn_getvcode);
        mVcodeTipTv = (TextView) getView(R.id.pay_pwd_reset_tv_vcode_tip);
        mMobilePhoneTv = (TextView) getView(R.id.pay_pwd_reset_tv_mobile_phone);
        // The system soft keyboard is turned off for both fields, so text can be entered only
        // through mKeyboardView.
        EditUtil.setEditTextShowSoftInputOnFocus(mVcodeEt, false);
        EditUtil.setEditTextShowSoftInputOnFocus(mPasswordEt, false);
        // Colors a fixed character range (4 to 7) of the tip text, so the tip string must be at
        // least that long.
        EditUtil.setTextPartialColor(mVcodeTipTv, getResources().getColor(R.color.main_blue), 4, 7);
        // Until a field is pressed, the keyboard types into the code field. onTouch rebinds it to
        // whichever EditText is pressed.
        mKeyboardView.bindTextView(mVcodeEt);
        mAnimKeyboardIn = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_bottom);
        mAnimKeyboardOut = AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_bottom);
        mSendVcodeBtn.setOnTickBackgroundDrawable(null);
        mSendVcodeBtn.setOnTickText("秒后重新发送");
        mSendVcodeBtn.setOnFinishText("重新发送");
        initMobilePhoneNumber();
        // 点击这些控件以外的区域时收起键盘
        Set<View> ignoredViews = new HashSet<View>();
        ignoredViews.add(mVcodeEt);
        ignoredViews.add(mPasswordEt);
        ignoredViews.add(mKeyboardView);
        // Touches on the window outside the two fields and the keyboard hide the keyboard, but
        // only if it is showing.
        UIUtils.detectViewTouchOutside((ViewGroup) getActivity().getWindow().getDecorView(), ignoredViews, new UIUtils.OnViewTouchOutsideListener() {
            @Override
            public void onViewTouchOutside(View v, MotionEvent event) {
                if (mKeyboardView.getVisibility() == View.VISIBLE) {
                    dismissKeyboard();
                }
            }
        });
        mVcodeEt.setOnTouchListener(this);
        mPasswordEt.setOnTouchListener(this);
        mOkBtn.setOnClickListener(this);
        mSendVcodeBtn.setOnClickListener(this);
        mVcodeEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
    }

    private void initMobilePhoneNumber() {
        UserInfo mUserInfo = CommunityApplication.getUserInfo();
        // Missing user info leaves the number null, which sends the display below to its fallback
        // text.
        mMobilePhoneNumber = mUserInfo == null ? null : mUserInfo.getMobile();
        // 隐藏手机号中间四位
        String phoneNumShow = (mMobilePhoneNumber != null && mMobilePhoneNumber.length() >= 8) ?
                mMobilePhoneNumber.substring(0, mMobilePhoneNumber.length() - 8) + "****" +
                        mMobilePhoneNumber.substring(mMobilePhoneNumber.length() - 4) :
                "暂时获取不到您的手机号";
        // Masking example: "13812345678" (length 11) becomes "138" + "****" + "5678". A number of
        // exactly 8 characters shows only "****" and its last four. A null or shorter number shows
        // the fallback message.
        mMobilePhoneTv.setText(phoneNumShow);
    }

    /**
     * 显示支付密码键盘
     */
    private void showKeyboard() {
        // The view is made visible before the slide-in animation starts, so the animation can be
        // seen.
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.startAnimation(mAnimKeyboardIn);
    }

    /**
     * 隐藏支付密码键盘
     */
    private void dismissKeyboard() {
        // Hidden immediately; the slide-out animation is then run on the now-gone view.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.startAnimation(mAnimKeyboardOut);
    }

    @Override
    public void onResponseSuccess(Object result, boolean getCacheData, Object reqObject, Object reserved) {
        super.onResponseSuccess(result, getCacheData, reqObject, reserved);
        // Any successful reply clears a previously shown code error.
        mVcodeErrorTv.setVisibility(View.GONE);
        if (result instanceof VerifyPhoneLoginCodeRes) {
            VerifyPhoneLoginCodeRes mVerifyPhoneLoginCodeRes = (VerifyPhoneLoginCodeRes) result;
            // The "code sent" tip appears only when the server code is 0. The countdown below
            // starts whatever the code is.
            if (mVerifyPhoneLoginCodeRes.getCode() == 0) {
                mVcodeTipTv.setVisibility(View.VISIBLE);
            }
            mSendVcodeBtn.startCount();
        } else if (result instanceof CommonResponse && reqObject != null && reqObject instanceof String && ((String) reqObject).contains("base.payUserService.setPasswordByCheckCode")) {
            CommonResponse mCommonResponse = (CommonResponse) result;
            if (mCommonResponse.getCode() == 0) {
                toastSuccess("密码重置成功");
                getActivity().finish();
            } else {
                toastError("密码重置失败");
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object reqObject, Object reserved) {
        super.onResponseFailure(error, reqObject, reserved);
        // Only a network-level failure hides the progress dialog. Both requests use SILENCE
        // loading.
        UIUtils.getInstance().hideProgressDialog(getActivity());
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorMsg, String verifyCode, Object reqObject, Object reserved) {
        super.onResponseCodeFailure(errorCode, errorMsg, verifyCode, reqObject, reserved);
        // A server error code from either request is shown in the code-error view, including reset
        // failures such as a wrong password format.
        mVcodeErrorTv.setText(errorMsg);
        mVcodeErrorTv.setVisibility(View.VISIBLE);
    }

    /**
     * @function 发送获取验证码请求
     */
    private void sendGetVcodeRequest() {
        VerifyPhoneLoginCodeReq mPhoneLoginCodeReq = new VerifyPhoneLoginCodeReq();
        // The code request carries only the device id and the method name. The user's phone number
        // is not added here.
        mPhoneLoginCodeReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        mPhoneLoginCodeReq.setMethod("base.payUserService.sendSetPasswordCheckCode");
        YJLGsonRequest req_phone_login_code = new YJLGsonRequest(
                mPhoneLoginCodeReq.getMethod(), mPhoneLoginCodeReq,
                VerifyPhoneLoginCodeRes.class,
                this);
        // Empty parser key, set the same way for the reset request below.
        req_phone_login_code.setParserKey("");
        addYJLGsonRequest2QueueByTag(req_phone_login_code, QUEUE_TAG, LoadingUiType.SILENCE);
        startQueueRequests(false, QUEUE_TAG);
    }

    /**
     * 网络请求 ： 密码重置
     *
     * @param checkCode
     * @param password
     */
    private void sendPayPasswordRequest(String checkCode, String password) {
        // The server receives the verification code and the new password as plain map entries,
        // alongside the device id.
        HashMap<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("deviceId", AndroidUtils.getDeviceId(getActivity()));
        mParams.put("checkCode", checkCode);
        mParams.put("password", password);
        YJLGsonRequest mGsonRequest = new YJLGsonRequest("base.payUserService.setPasswordByCheckCode", mParams, CommonResponse.class, this);
        mGsonRequest.setParserKey("");
        addYJLGsonRequest2QueueByTag(mGsonRequest, QUEUE_TAG, LoadingUiType.SILENCE);
        startQueueRequests(false, QUEUE_TAG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_pwd_reset_btn_ok) {
            String vCode = mVcodeEt.getText().toString();
            // Duplicates the rule in afterTextChanged, because the button can still be clicked
            // while enabled.
            if (TextUtils.isEmpty(vCode)) {
                toast("验证码不能为空");
                return;
            }
            String newPasswd = mPasswordEt.getText().toString();
            // Only the length is checked here. The digit-only content depends on what the virtual
            // keyboard can type.
            if (newPasswd == null || newPasswd.length() != 6) {
                toast("密码必须为6位数字");
                return;
            }
            sendPayPasswordRequest(vCode, newPasswd);
        } else if (id == R.id.pay_pwd_reset_btn_getvcode) {
            // The tip is hidden while a new code is requested; a code-0 reply shows it again.
            mVcodeTipTv.setVisibility(View.GONE);
            sendGetVcodeRequest();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. Just the two EditTexts register this listener, so the else
        // branch covers any other view that might be wired to it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v instanceof EditText) {
                if (mKeyboardView.getVisibility() != View.VISIBLE) {
                    showKeyboard();
                }
                mKeyboardView.bindTextView((EditText) v);
            } else {
                dismissKeyboard();
            }
        }
        // Returning false lets the EditText still handle the touch itself (focus and cursor).
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so each edit re-reads both fields instead of using s.
        Editable passwd = mPasswordEt.getText();
        if (TextUtils.isEmpty(mVcodeEt.getText()) || TextUtils.isEmpty(passwd)) {
            mOkBtn.setEnabled(false);
        } else {
            // Example: code "1234" with password "12345" keeps OK disabled; password "123456"
            // enables it.
            if (passwd.length() >= 6) {
                mOkBtn.setEnabled(true);
            } else {
                mOkBtn.setEnabled(false);
            }
        }
        // Input longer than six is cut back: "1234567" becomes "123456". setText fires this
        // watcher again, but then the length is 6 and this branch does not run.
        if (passwd != null && passwd.length() > 6) {
            String newPasswd = passwd.toString().substring(0, 6);
            mPasswordEt.setText(newPasswd);
            toast("密码长度不能超过6位哦");
        }
    }
}
