/*
 * Shows a popup that sets the payment password from a verification code. It displays the user's
 * mobile number read-only and collects a code and a 6-digit password through a custom keyboard
 * that attaches to whichever field was last touched. The get-code button sends
 * sendSetPasswordCheckCode, and the OK button sends setPasswordByCheckCode with the device id,
 * code and password. Both requests are queued on the fragment under one tag, and a loading dialog
 * opens that every response callback closes. The set-password result goes to an optional
 * OnPasswordSetResultListener, and the popup closes only when it succeeds.
 */
package com.mobile.community.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.CommonResponse;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeReq;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.RequestUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.password.VirtualKeyboardView;

import java.util.HashMap;

/**
 * 设置支付密码弹窗
 */
public class PaymentPwdSetPopupWindow extends CommonPopupWindow implements
        View.OnTouchListener, TextWatcher,
        YJLGsonRequest.ResponseCallbackListener {

    /**
     * One tag is shared by both requests, so each send queues its request and then starts the
     * queue by this same tag.
     */
    private static final String QUEUE_TAG = "set_password";

    private VirtualKeyboardView mKeyboardView;

    private TextView mPhoneNumberTv;
    private PhoneNumEditText mVcodeEt;
    private PhoneNumEditText mPasswordEt;
    private CountdownButton mGetVcodeBtn;
    private Button mOkBtn;

    private Dialog mLoadingDialog;

    private OnPasswordSetResultListener mOnPasswordSetResultListener;

    public PaymentPwdSetPopupWindow(Context context, BaseNewFragment fragment) {
        super(context, fragment);
        this.init();
    }

    private void init() {
        this.setContentView(R.layout.popup_payment_pwd_set);
        this.setBottomLayoutId(R.id.popup_payment_pwd_set_keyboard);
        findViews();
        initViews();
        setListener();
    }

    private void findViews() {
        mPhoneNumberTv = (TextView) findViewById(R.id.popup_payment_pwd_set_tv_phone_number_content);
        mVcodeEt = (PhoneNumEditText) findViewById(R.id.popup_payment_pwd_set_et_vcode);
        mPasswordEt = (PhoneNumEditText) findViewById(R.id.popup_payment_pwd_set_et_password);
        mKeyboardView = (VirtualKeyboardView) this.findViewById(R.id.popup_payment_pwd_set_keyboard);
        mGetVcodeBtn = (CountdownButton) this.findViewById(R.id.popup_payment_pwd_set_btn_getvcode);
        mOkBtn = (Button) this.findViewById(R.id.popup_payment_pwd_set_btn_ok);
    }

    private void initViews() {
        // The system soft keyboard is suppressed on both fields. Input comes from mKeyboardView,
        // which starts out bound to the code field until onTouch rebinds it.
        EditUtil.setEditTextShowSoftInputOnFocus(mVcodeEt, false);
        EditUtil.setEditTextShowSoftInputOnFocus(mPasswordEt, false);
        mKeyboardView.bindTextView(mVcodeEt);

        UserInfo userInfo = CommunityApplication.getUserInfo();
        // If there is no user info or the mobile is empty, placeholder text is shown instead. The
        // view is disabled either way, so the number cannot be edited here.
        String phoneNumber = (userInfo == null ? null : userInfo.getMobile());
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "暂时获取不到手机号";
        }
        mPhoneNumberTv.setText(phoneNumber);
        mPhoneNumberTv.setEnabled(false);

        mLoadingDialog = ResultDialog.createLoadingDialog(mContext, "正在加载");
    }

    private void setListener() {
        // Touch listeners move the keyboard between fields, and the text watchers recompute
        // whether OK is enabled after any change.
        mPhoneNumberTv.setOnTouchListener(this);
        mVcodeEt.setOnTouchListener(this);
        mPasswordEt.setOnTouchListener(this);
        mPhoneNumberTv.addTextChangedListener(this);
        mVcodeEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
        mGetVcodeBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    private void sendGetVcodeRequest() {
        VerifyPhoneLoginCodeReq req = new VerifyPhoneLoginCodeReq();
        req.setDeviceId(AndroidUtils.getDeviceId(mContext));
        req.setMethod("base.payUserService.sendSetPasswordCheckCode");
        YJLGsonRequest gReq = new YJLGsonRequest<VerifyPhoneLoginCodeRes>(
                req.getMethod(), req, VerifyPhoneLoginCodeRes.class, this);
        gReq.setParserKey("");
        // The request is queued first and the queue is started after. The loading dialog is shown
        // afterwards and closed again in each response callback.
        RequestUtils.addYJLGsonRequest2QueueByTag(mFragment, gReq, QUEUE_TAG, BaseNewFragment.LoadingUiType.TOAST);
        RequestUtils.startQueueRequests(mFragment, false, QUEUE_TAG);
        mLoadingDialog.show();
    }

    private void sendPayPasswordRequest(String checkcode, String newPassword) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", AndroidUtils.getDeviceId(mContext));
        params.put("checkCode", checkcode);
        params.put("password", newPassword);
        YJLGsonRequest request = new YJLGsonRequest(
                "base.payUserService.setPasswordByCheckCode", params, CommonResponse.class,
                this);
        request.setParserKey("");
        RequestUtils.addYJLGsonRequest2QueueByTag(mFragment, request, QUEUE_TAG, BaseNewFragment.LoadingUiType.TOAST);
        RequestUtils.startQueueRequests(mFragment, false, QUEUE_TAG);
        mLoadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.popup_payment_pwd_set_btn_getvcode) {
            // 发送验证码
            if (TextUtils.isEmpty(mPhoneNumberTv.getText())) {
                ToastUtils.showShortToast(mContext, "请输入手机号");
                return;
            } else if (!EditUtil.checkPhoneNumber(mPhoneNumberTv.getText().toString().trim())) {
                ToastUtils.showShortToast(mContext, R.string.check_phone_error_hint);
                return;
            }

            this.sendGetVcodeRequest();
        } else if (id == R.id.popup_payment_pwd_set_btn_ok) {
            // 验证输入
            String checkcode = mVcodeEt.getText().toString().trim();

            if (TextUtils.isEmpty(checkcode)) {
                ToastUtils.showShortToast(mContext, "请输入验证码");
                return;
            }

            String newPassword = mPasswordEt.getText().toString().trim();
            // The trimmed password must be exactly six characters, so "12345" and "1234567" are
            // both rejected here.
            if (newPassword == null || newPassword.length() != 6) {
                ToastUtils.showShortToast(mContext, "密码必须为6位数字");
                return;
            }
            // 提交密码
            this.sendPayPasswordRequest(checkcode, newPassword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * OK is enabled only when all three fields are non-empty and the password has at least six
     * characters; for example, a password of "12345" keeps it disabled.
     */
    public void afterTextChanged(Editable s) {
        Editable passwordText = mPasswordEt.getText();
        if (TextUtils.isEmpty(mPhoneNumberTv.getText())
                || TextUtils.isEmpty(mVcodeEt.getText())
                || TextUtils.isEmpty(passwordText)) {
            mOkBtn.setEnabled(false);
        } else {
            if (passwordText.length() >= 6) {
                mOkBtn.setEnabled(true);
            } else {
                mOkBtn.setEnabled(false);
            }
        }
        // A seventh digit is cut back to the first six. The setText call fires this watcher again,
        // which now sees six characters and enables OK when the other fields are filled.
        if (passwordText != null && passwordText.length() > 6) {
            String passwordStr = passwordText.toString().substring(0, 6);
            mPasswordEt.setText(passwordStr);
            ToastUtils.showShortToast(mContext, "密码长度不能超过6位哦");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is rebound on touch-down, and only for EditText views. Returning false lets
        // the field still handle the touch itself, for focus and cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v instanceof EditText) {
                mKeyboardView.bindTextView((EditText) v);
            }
        }
        return false;
    }

    public void setOnPasswordSetResultListener(OnPasswordSetResultListener l) {
        mOnPasswordSetResultListener = l;
    }

    @Override
    public void onResponseSuccess(Object response, boolean cache, Object reqqTag,
                                  Object reserve) {
        // The loading dialog is closed before the response type is checked, so it closes whichever
        // request answered.
        mLoadingDialog.dismiss();
        if (response instanceof VerifyPhoneLoginCodeRes) {
            // 发送验证码成功
            VerifyPhoneLoginCodeRes resp = (VerifyPhoneLoginCodeRes) response;
            // The countdown starts only when the code is 0; any other code leaves the button ready
            // to press again.
            if (resp.getCode() == 0) {
                mGetVcodeBtn.startCount();
            }
        } else if (response instanceof CommonResponse) {
            // 设置密码结果
            if (reqqTag != null && reqqTag instanceof String) {
                String tag = (String) reqqTag;
                if (tag.contains("base.payUserService.setPasswordByCheckCode")) {
                    CommonResponse resp = (CommonResponse) response;
                    if (resp.getCode() == 0) {
                        ToastUtils.showSuccessToast(mContext, "密码设置成功");
                        this.dismiss();
                    } else {
                        ToastUtils.showErrorToast(mContext, "密码设置失败");
                    }
                    int code = resp.getCode();
                    if (mOnPasswordSetResultListener != null) {
                        mOnPasswordSetResultListener.onPasswordSet(code == 0 ? true : false);
                    }
                }
            }
        }
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction function, Object reqqTag,
                                        Object reserve) {
        // A function-point response closes the loading dialog and hands the function to
        // ConfigActionUtil to handle with a dialog.
        mLoadingDialog.dismiss();
        ConfigActionUtil.processConfigClickActionWithDialog(function, mContext);
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message,
                                      String reqqTag, Object response, Object reserve) {
        mLoadingDialog.dismiss();
        // The server's message is shown as an error toast. The result listener is not notified on
        // this path.
        ToastUtils.showErrorToast(mContext, "" + message);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object reqqTag,
                                  Object reserve) {
        mLoadingDialog.dismiss();
        // A network failure shows a generic toast and does not notify the result listener.
        ToastUtils.showErrorToast(mContext, "服务器不舒服");
    }

    /**
     * Receives true only when a setPasswordByCheckCode response came back with code 0, and false
     * for any other code.
     */
    public interface OnPasswordSetResultListener {
        void onPasswordSet(boolean success);
    }
}
