/*
 * Registration screen, bound to RegisterViewModel. A property callback starts the
 * verification-code countdown when the view model's countdown status becomes 1. onDestroy stops
 * the countdown and removes the callback. The system back press is routed to the view model
 * instead of the default handling.
 */
package com.jalvono.account.view;

import android.databinding.Observable;
import android.os.Bundle;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivityRegisterBinding;
import com.jalvono.account.viewmodel.RegisterViewModel;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/account/register")
public class RegisterActivity extends BaseLoadingDialogActivity<RegisterViewModel,
        ActivityRegisterBinding> {

    private Observable.OnPropertyChangedCallback mCountDownStatusCallback;
    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCountDownStatusCallback = new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only status 1 triggers the countdown. Other values leave the view unchanged.
                if (mViewModel.mCountDownStatus.get() ==1){
                    mBinding.verifiCodeTxt.startCountDown();
                }
            }
        };
        mViewModel.mCountDownStatus.addOnPropertyChangedCallback(mCountDownStatusCallback);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes on back only if the view model's onBackClick
        // does so.
        mViewModel.onBackClick();
    }

    @Override
    public RegisterViewModel getViewModel() {
        return getViewModelByProviders(RegisterViewModel.class);
    }

    @Override
    protected void onDestroy() {
        if (mBinding.verifiCodeTxt != null){
            mBinding.verifiCodeTxt.stopCountDown();
        }
        // Detaching keeps the view model from holding this destroyed activity's callback.
        if (mCountDownStatusCallback != null){
            mViewModel.mCountDownStatus.removeOnPropertyChangedCallback(mCountDownStatusCallback);
        }
        super.onDestroy();
    }
}
