/*
 * Drives a two-step phone registration screen through data binding: the view writes phone,
 * captcha, passwords and inviter into the observable fields, and two text listeners turn those
 * fields into the enabled state of the next-step and register buttons. The next-step click reveals
 * the second layout, and back hides it again before it ever closes the screen. getcaptcha asks the
 * service for a registration SMS code and flips mCountDownStatus on success. onRegisterClick
 * validates every field in a fixed order, calls registerAndGetUserInfo with a fixed "+86" prefix,
 * and on success hands the User to onLoginSuccess and finishes.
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
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

public class RegisterViewModel extends BaseLoginViewModel{
    private static final String TAG = RegisterViewModel.class.getSimpleName();

    public final ObservableField<String> mPhoneNum = new ObservableField<>();
    public final ObservableField<String> mCaptcha = new ObservableField<>();
    public final ObservableField<String> mPwd = new ObservableField<>();
    public final ObservableField<String> mSurePwd = new ObservableField<>();
    public final ObservableBoolean isPwdVisible = new ObservableBoolean(false);
    public final ObservableBoolean isSurePwdVisible = new ObservableBoolean(false);
    public final ObservableField<String> mInviterInfo = new ObservableField<>();
    public final ObservableBoolean isNextStepBtnEnable = new ObservableBoolean(false);
    public final ObservableBoolean isRegisterBtnEnable = new ObservableBoolean(false);
    public final ObservableBoolean isNextStepLayoutVisibity =
            new ObservableBoolean(false);
    public final ObservableBoolean isUserProtocol =
            new ObservableBoolean(false);
    /**
     * Starts at 0 and is set to 1 only after a successful SMS request; nothing in this class sets
     * it back to 0.
     */
    public final ObservableInt mCountDownStatus = new ObservableInt(0);
    /**
     * The register check reads this private flag, not the observable; onProtocolCheckClick is its
     * only writer and copies it into isUserProtocol each time, so the two stay equal.
     */
    private boolean _isUserProtocol = false;
    private AccountApiService mAccountApiLoader =
            new AccountApiService();

    @Override
    public void onBackClick() {
        // The visibility of the second layout doubles as the current step, so back on step two
        // returns to step one instead of leaving the screen.
        if(isNextStepLayoutVisibity.get())
            isNextStepLayoutVisibity.set(false);
        else
            finish();
    }

    //点击下一步
    public View.OnClickListener onNextStepClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the second layout and does not re-check phone or captcha here;
                // onRegisterClick validates them again before any request.
                if(!isNextStepLayoutVisibity.get())
                    isNextStepLayoutVisibity.set(true);
            }
        };
    }

    public View.OnClickListener onRegisterClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows its message and returns. For
                // example, a filled phone with an empty captcha shows identify_code_input_number
                // even if the passwords also differ.
                if(TextUtils.isEmpty(mPhoneNum.get())) {
                    showToast(R.string.login_input_mobile);
                    return;
                }else if(TextUtils.isEmpty(mCaptcha.get())) {
                    showToast(R.string.identify_code_input_number);
                    return;
                }else if(TextUtils.isEmpty(mPwd.get())){
                    showToast(R.string.login_input_pass);
                    return;
                }else if(TextUtils.isEmpty(mSurePwd.get())){
                    showToast(R.string.login_input_pass_sure);
                    return;
                }else if(!mPwd.get().equals(mSurePwd.get())){
                    showErrorToast(R.string.forgot_set_new_pwd_not_equals);
                    return;
                }else if(!_isUserProtocol){
                    showErrorToast(R.string.register_confirm);
                    return;
                }

                closeKeyBoard();
                showLoadingDialog(R.string.registering);
                // The inviter value is passed as it is, null or empty included, since no check
                // above covers it; the country prefix is fixed to "+86".
                mAccountApiLoader.registerAndGetUserInfo(mPhoneNum.get(),
                        mCaptcha.get(), mPwd.get(), mInviterInfo.get(),
                        "+86")
                        .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        LogUtils.d(TAG, "accept:" + user.toString());
                        dismissLoadingDialog();
                        // Loading dialog is dismissed first, then the user is passed to
                        // onLoginSuccess, and only after that is the screen closed.
                        onLoginSuccess(user);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the message is logged and the dialog dismissed; no toast is
                        // shown from this handler.
                        LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                        dismissLoadingDialog();
                    }
                });
            }
        };
    }

    //监听验证码输入框文本变化
    public EditTxtWithDelete.AfterTextChanged mNextStepAfterTextChanged
            = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound fields rather than the Editable, so the button state depends on both
            // boxes no matter which one changed.
            if (!TextUtils.isEmpty(mPhoneNum.get()) &&
                    !TextUtils.isEmpty(mCaptcha.get())) {
                isNextStepBtnEnable.set(true);
            } else
                isNextStepBtnEnable.set(false);
        }
    };

    //监听输入密码文本变化
    public EditTxtWithDelete.AfterTextChanged mAfterTextChanged
            = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            // Same pattern as above for the password pair: both fields must be non-empty; whether
            // they match is checked only on register.
            if (!TextUtils.isEmpty(mPwd.get()) && !TextUtils.isEmpty(mSurePwd.get())) {
                isRegisterBtnEnable.set(true);
            } else
                isRegisterBtnEnable.set(false);
        }
    };

    public View.OnClickListener onCaptchaClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcaptcha();
            }
        };
    }

    /**
     * Needs a non-empty phone number; its format is not checked before the request.
     */
    public void getcaptcha(){
        if(TextUtils.isEmpty(mPhoneNum.get())) {
            showToast(R.string.login_input_mobile);
            return;
        }
        showLoadingDialog(R.string.get_identify_code_ing);
        mAccountApiLoader.getSmsCaptchaInRegister(mPhoneNum.get(),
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
                                    // Failure leaves mCountDownStatus unchanged, so the captcha
                                    // button can be used again.
                                    dismissLoadingDialog();
                                }
                            });
    }

    public View.OnClickListener onVisiblePwdClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag; the bound password box reads it to show or hide the text.
                isPwdVisible.set(!isPwdVisible.get());
            }
        };
    }

    public View.OnClickListener onVisibleSurePwdClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSurePwdVisible.set(!isSurePwdVisible.get());
            }
        };
    }

    //用户协议同意
    public View.OnClickListener onProtocolCheckClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the private flag, then mirrors it into the observable for the
                // checkbox view.
                _isUserProtocol = !_isUserProtocol;
                isUserProtocol.set(_isUserProtocol);
            }
        };
    }

    public View.OnClickListener onProtocolClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route path and the "h5url"/"title" keys must match what the webview
                // destination reads.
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
