/*
 * Backs a login screen that signs in with a phone number and an SMS code. The view binds phone and
 * captcha into observable fields, and mAfterTextChanged enables the login button once both are
 * non-empty. getcaptcha requests a login code and sets mCountDownStatus to 1 on success.
 * onLoginClick validates phone, captcha and the agreement flag, then calls
 * smsCaptchaLoginAndGetUserInfo with a fixed "+86" prefix; success hands the User to
 * onLoginSuccess and closes the screen, and failure shows a network message unless the error is an
 * AgileBusinessException.
 */
package com.jalvono.account.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.account.R;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.database.model.User;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

/**
 * 验证码登录
 */

public class SmsCaptchaLoginViewModel extends BaseLoginViewModel{
    private static final String TAG = SmsCaptchaLoginViewModel.class.getSimpleName();
    public final ObservableField<String> mPhoneNum = new ObservableField<>();
    public final ObservableField<String> mCaptcha = new ObservableField<>();
    public final ObservableBoolean isLoginBtnEnable = new ObservableBoolean(false);
    public final ObservableBoolean isUserProtocol =
            new ObservableBoolean(false);
    /**
     * Starts at 0; set to 1 only after the login code request succeeds and never reset here.
     */
    public final ObservableInt mCountDownStatus = new ObservableInt(0);
    /**
     * The login check reads this private flag; onProtocolCheckClick is its only writer and mirrors
     * it into isUserProtocol.
     */
    private boolean _isUserProtocol = false;
    private AccountApiService mAccountApiLoader =
            new AccountApiService();

    //登录事件
    public View.OnClickListener onLoginClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First failing check shows its message and returns. For example, an empty captcha
                // with the agreement box unchecked shows identify_code_input_number, not the
                // agreement error.
                if(TextUtils.isEmpty(mPhoneNum.get())) {
                    showToast(R.string.login_input_mobile);
                    return;
                }else if(TextUtils.isEmpty(mCaptcha.get())) {
                    showToast(R.string.identify_code_input_number);
                    return;
                }else if(!_isUserProtocol){
                    showErrorToast(R.string.register_confirm);
                    return;
                }
                closeKeyBoard();
                showLoadingDialog(R.string.logining);
                // Country prefix is fixed to "+86"; the phone is sent as typed, with no format
                // check.
                mAccountApiLoader.smsCaptchaLoginAndGetUserInfo(mPhoneNum.get(),
                        mCaptcha.get(), "+86")
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                LogUtils.d(TAG, "accept:" + user.toString());
                                // The dialog is dismissed on both outcomes. On failure a
                                // debug log is written; business errors were already shown by
                                // AgileBusinessFlat, any other failure gets a message here.
                                dismissLoadingDialog();
                                onLoginSuccess(user);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                                dismissLoadingDialog();
                                // Business errors get no toast here; any other Throwable, such as
                                // an I/O failure, gets network_error_tips.
                                if (!(throwable instanceof AgileBusinessException)) {
                                    showErrorToast(R.string.network_error_tips);
                                }
                            }
                        });
            }
        };
    }

    //用户协议同意
    public View.OnClickListener onProtocolCheckClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, so the checkbox view follows isUserProtocol.
                _isUserProtocol = !_isUserProtocol;
                isUserProtocol.set(_isUserProtocol);
            }
        };
    }

    public View.OnClickListener onCaptchaClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcaptcha();
            }
        };
    }

    public void getcaptcha(){
        if(TextUtils.isEmpty(mPhoneNum.get())) {
            showToast(R.string.login_input_mobile);
            return;
        }
        showLoadingDialog(R.string.get_identify_code_ing);
        // Uses the login variant of the SMS request; the register screen calls
        // getSmsCaptchaInRegister for the same phone and prefix.
        mAccountApiLoader.getSmsCaptchaInLogin(mPhoneNum.get(),
                "+86")
                .subscribe(new Consumer<NoneBusiness>() {
                    @Override
                    public void accept(NoneBusiness none) throws Exception {
                        dismissLoadingDialog();
                        showSuccessToast(R.string.sms_captcha_success);
                        mCountDownStatus.set(1);
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failure only closes the dialog, leaving mCountDownStatus as it
                                // was so the code can be requested again.
                                dismissLoadingDialog();
                            }
                        });
    }

    //监听文本变化
    public EditTxtWithDelete.AfterTextChanged mAfterTextChanged
            = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reads both bound fields instead of the Editable, so one listener can serve both
            // input boxes.
            if (!TextUtils.isEmpty(mPhoneNum.get()) &&
                    !TextUtils.isEmpty(mCaptcha.get())) {
                isLoginBtnEnable.set(true);
            } else
                isLoginBtnEnable.set(false);
        }
    };

    //用户协议
    public View.OnClickListener onProtocolClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route path and extras keys must match the webview destination, the same as on
                // the register screen.
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("h5url",
                                getAppContext().getString(R.string.account_user_protocal_url))
                        .withString("title", "用户协议")
                        .navigation();
            }
        };
    }

    //用户隐私政策
    public View.OnClickListener onPrivacyPolicyClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("h5url",
                                getAppContext().getString(R.string.account_app_privacy_policy_url))
                        .withString("title", "用户隐私政策")
                        .navigation();
            }
        };
    }
}
