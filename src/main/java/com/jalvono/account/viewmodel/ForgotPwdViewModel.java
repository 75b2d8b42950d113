/*
 * View model for the reset-password screen. It holds the bound phone, captcha and two password
 * fields, two visibility toggles, a button-enable flag and a countdown status. getcaptcha requests
 * an SMS code and sets the countdown status to 1 on success. The reset click checks the inputs in
 * order, then calls forgotPwd and closes the screen on success. Both requests dismiss the loading
 * dialog whether they succeed or fail.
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
import com.jalvono.library.viewmodel.LoadingDialogViewModel;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * 忘记密码
 */
public class ForgotPwdViewModel extends LoadingDialogViewModel {

    private static final String TAG = "ForgotPwdViewModel";

    /**
     * Each text field may hold null until the view writes to it, and TextUtils.isEmpty treats null
     * as empty in every check below.
     */
    public final ObservableField<String> mPhoneNum = new ObservableField<>();

    public final ObservableField<String> mPwd = new ObservableField<>();

    public final ObservableField<String> mSurePwd = new ObservableField<>();

    public final ObservableField<String> mCaptcha = new ObservableField<>();

    /**
     * Both visibility flags start false and are flipped only by the two toggle listeners at the
     * end.
     */
    public final ObservableBoolean isPwdVisible = new ObservableBoolean(false);

    public final ObservableBoolean isSurePwdVisible = new ObservableBoolean(false);

    /**
     * Starts false because all fields start empty; after that, only mAfterTextChanged updates it.
     */
    public final ObservableBoolean isForgotPwdBtnEnable = new ObservableBoolean(false);

    /**
     * Starts at 0, and this class sets it only to 1, after a captcha request succeeds.
     */
    public final ObservableInt mCountDownStatus = new ObservableInt(0);

    /**
     * The Editable argument is ignored and all four fields are rechecked, so one listener can
     * serve every input. For example, if the phone, captcha and new password are filled but the
     * confirmation is blank, the button stays disabled.
     */
    public EditTxtWithDelete.AfterTextChanged mAfterTextChanged = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mPhoneNum.get())
                    && !TextUtils.isEmpty(mCaptcha.get())
                    && !TextUtils.isEmpty(mPwd.get())
                    && !TextUtils.isEmpty(mSurePwd.get())) { // 重置按钮可用
                isForgotPwdBtnEnable.set(true);
            } else { // 重置按钮不可用
                isForgotPwdBtnEnable.set(false);
            }
        }
    };

    private AccountApiService mAccountApiLoader;

    public ForgotPwdViewModel() {
        mAccountApiLoader = new AccountApiService();
    }

    /**
     * 重置密码点击事件
     */
    public View.OnClickListener onForgotPwdClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 输入正确性校验
                if (TextUtils.isEmpty(mPhoneNum.get())) {
                    showToast(R.string.login_input_mobile);
                    return;
                }

                if (TextUtils.isEmpty(mCaptcha.get())) {
                    showToast(R.string.identify_code_input_number);
                    return;
                }

                if (TextUtils.isEmpty(mPwd.get())) {
                    showToast(R.string.forgot_set_new_pwd);
                    return;
                }

                if (TextUtils.isEmpty(mSurePwd.get())) {
                    showToast(R.string.forgot_set_new_pwd_sure);
                    return;
                }

                // This is reached only when both passwords are non-empty, so mPwd.get() is
                // non-null. The comparison is exact and case-sensitive.
                if (!mPwd.get().equals(mSurePwd.get())) {
                    showErrorToast(R.string.forgot_set_new_pwd_not_equals);
                    return;
                }

                closeKeyBoard();
                // 发送网络请求
                showLoadingDialog(R.string.forgot_pwd_setting);
                // The request uses the field values read at this moment; later edits do not change
                // it.
                mAccountApiLoader.forgotPwd(mPhoneNum.get(), mCaptcha.get(), mPwd.get())
                        .subscribe(new Consumer<NoneBusiness>() {
                            @Override
                            public void accept(NoneBusiness checkLogin) throws Exception {
                                dismissLoadingDialog();
                                // 设置成功
                                showSuccessToast(R.string.forgot_pwd_setting_success);
                                // The screen is closed only on success, after the success toast.
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure, the error is only logged and the dialog dismissed;
                                // this handler shows no message and keeps the screen open.
                                LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                                dismissLoadingDialog();
                            }
                        });
            }
        };
    }

    /**
     * 获取验证码点击事件
     */
    public View.OnClickListener onCaptchaClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the public getcaptcha, so the same request can also be started
                // without a click.
                getcaptcha();
            }
        };
    }

    /**
     * 获取验证码
     */
    public void getcaptcha() {
        // 验证输入
        if (TextUtils.isEmpty(mPhoneNum.get())) {
            showToast(R.string.login_input_mobile);
            return;
        }
        // 发送网络请求
        showLoadingDialog(R.string.get_identify_code_ing);
        // The country code is always "+86"; only the phone number comes from input.
        mAccountApiLoader.getSmsCaptcha(mPhoneNum.get(), "+86")
                .subscribe(new Consumer<NoneBusiness>() {
                    @Override
                    public void accept(NoneBusiness checkLogin) throws Exception {
                        dismissLoadingDialog();
                        // 设置验证码正在发送的界面
                        showSuccessToast(R.string.sms_captcha_success);
                        // 开始倒计时
                        mCountDownStatus.set(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, mCountDownStatus keeps its previous value.
                        dismissLoadingDialog();
                    }
                });
    }


    public View.OnClickListener onVisiblePwdClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inverts the flag, so two clicks return the password to hidden.
                isPwdVisible.set(!isPwdVisible.get());
            }
        };
    }

    public View.OnClickListener onVisibleSurePwdClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the confirmation field on its own, independent of isPwdVisible.
                isSurePwdVisible.set(!isSurePwdVisible.get());
            }
        };
    }
}
