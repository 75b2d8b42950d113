/*
 * Login by SMS verification code, bound to SmsCaptchaLoginViewModel. It pre-fills the phone field
 * from the stored login user. A property callback starts the code countdown view when the view
 * model's countdown status turns 1. The countdown is stopped and the callback removed in
 * onDestroy.
 */
package com.jalvono.account.view;

import android.databinding.Observable;
import android.os.Bundle;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivitySmsCaptchaLoginBinding;
import com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/account/sms_captha_login")
public class SmsCaptchaLoginActivity extends BaseLoadingDialogActivity<SmsCaptchaLoginViewModel,
        ActivitySmsCaptchaLoginBinding> {

    private Observable.OnPropertyChangedCallback mCountDownStatusCallback;
    @Override
    public int getBindingVariable() {
        // Uses mViewModel, so it must be set before this is called. With no stored user, the phone
        // field is not touched.
        User user = UserManager.getInstance().queryHistoryLoginUserByMobile();
        if (user != null){
            mViewModel.mPhoneNum.set(user.getMobile());
        }
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_captcha_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCountDownStatusCallback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Status values other than 1 are ignored, so clearing the status does not stop a
                // running countdown.
                if (mViewModel.mCountDownStatus.get() == 1) {
                    mBinding.verifiCodeTxt.startCountDown();
                }
            }
        };
        mViewModel.mCountDownStatus.addOnPropertyChangedCallback(mCountDownStatusCallback);
    }

    @Override
    public SmsCaptchaLoginViewModel getViewModel() {
        return getViewModelByProviders(SmsCaptchaLoginViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Stopping first halts the countdown view before the activity is torn down.
        if (mBinding.verifiCodeTxt != null){
            mBinding.verifiCodeTxt.stopCountDown();
        }
        // The null check covers an onCreate that did not reach the assignment.
        if (mCountDownStatusCallback != null){
            mViewModel.mCountDownStatus.removeOnPropertyChangedCallback(mCountDownStatusCallback);
        }
        super.onDestroy();
    }
}
