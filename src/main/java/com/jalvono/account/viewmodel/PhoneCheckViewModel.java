/*
 * Completes a first third-party login by verifying a phone number with an SMS code. The caller
 * fills thirdUid, thirdType and unionid, and getcaptcha sends the code. onCheckClick then submits
 * the phone, the code and those ids with a fixed +86 prefix, and on success hands the user to
 * onLoginSuccess and closes the screen. A failure of either request only closes the loading dialog
 * here.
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

import io.reactivex.functions.Consumer;

/**
 * 首次第三方登录需校验手机号
 */

public class PhoneCheckViewModel extends BaseLoginViewModel {
    private static final String TAG = PhoneCheckViewModel.class.getSimpleName();

    public final ObservableField<String> mPhoneNum = new ObservableField<>();
    public final ObservableField<String> mCaptcha = new ObservableField<>();

    //校验按钮是否可用
    public final ObservableBoolean isCheckBtnEnable = new ObservableBoolean(false);
    //发送短信状态：0 未发送，1 已发送
    public final ObservableInt mCountDownStatus = new ObservableInt(0);

    private AccountApiService mAccountApiLoader = new AccountApiService();
    /**
     * Enables the check button only when both the phone and the code are non-empty, reading the
     * bound fields rather than s.
     */
    public EditTxtWithDelete.AfterTextChanged mAfterTextChanged = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mPhoneNum.get()) && !TextUtils.isEmpty(mCaptcha.get())) {
                isCheckBtnEnable.set(true);
            } else {
                isCheckBtnEnable.set(false);
            }
        }
    };

    /**
     * Passed straight into phoneCheck; nothing in this class checks them, so null or 0 is sent as
     * is.
     */
    public String thirdUid;
    public int thirdType;
    public String unionid;

    /**
     * The phone and then the code are checked in order, and the first empty one shows its toast
     * and stops; the button state is not consulted, so this click validates on its own.
     */
    public View.OnClickListener onCheckClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPhoneNum.get())) {
                    showToast(R.string.login_input_mobile);
                    return;
                }
                if (TextUtils.isEmpty(mCaptcha.get())) {
                    showToast(R.string.identify_code_input_number);
                    return;
                }
                closeKeyBoard();
                showLoadingDialog(R.string.account_checking);
                // The country prefix is fixed to +86 here and in getcaptcha, so both requests use
                // the same number form.
                mAccountApiLoader.phoneCheck(mPhoneNum.get(), mCaptcha.get(), thirdUid, unionid, thirdType, "+86")
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                LogUtils.d(TAG, "accept:" + user.toString());
                                dismissLoadingDialog();
                                onLoginSuccess(user);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                                // Beyond closing the dialog, nothing is shown on failure here; the
                                // fields keep their values for another try.
                                dismissLoadingDialog();
                            }
                        });
            }
        };
    }

    public View.OnClickListener onCaptchaClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcaptcha();
            }
        };
    }

    /**
     * A phone number is required before any request is made. On success, mCountDownStatus becomes
     * 1 and is never reset in this class; a failed send leaves it unchanged.
     */
    public void getcaptcha() {
        if (TextUtils.isEmpty(mPhoneNum.get())) {
            showToast(R.string.login_input_mobile);
            return;
        }
        showLoadingDialog(R.string.get_identify_code_ing);
        mAccountApiLoader.getSmsCaptchaInPhoneCheck(mPhoneNum.get(), "+86")
                .subscribe(new Consumer<NoneBusiness>() {
                    @Override
                    public void accept(NoneBusiness noneBusiness) throws Exception {
                        dismissLoadingDialog();
                        showSuccessToast(R.string.sms_captcha_success);
                        mCountDownStatus.set(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                    }
                });
    }
}
