/*
 * Screen for resetting a forgotten password, bound to ForgotPwdViewModel. It pre-fills the phone
 * field from the stored login user and starts the verification-code countdown view when the view
 * model's countdown status becomes 1. It also passes every touch to a MyGestureListener, so a tap
 * sequence in the bottom corners can open the URL switch screen. The countdown is stopped and the
 * callback removed in onDestroy.
 */
package com.jalvono.account.view;

import android.databinding.Observable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivityForgotPwdBinding;
import com.jalvono.account.viewmodel.ForgotPwdViewModel;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/account/forgot_pwd")
public class ForgotPwdActivity extends BaseLoadingDialogActivity<ForgotPwdViewModel,
        ActivityForgotPwdBinding> {

    private GestureDetector mGestureDetector;
    private Observable.OnPropertyChangedCallback mCountDownStatusCallback;

    /**
     * Reads mViewModel, so the view model must already be set when this runs. With no history
     * user, the phone field keeps whatever it already holds.
     */
    @Override
    public int getBindingVariable() {
        User user = UserManager.getInstance().queryHistoryLoginUserByMobile();
        if (user != null){
            mViewModel.mPhoneNum.set(user.getMobile());
        }
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only status 1 starts the countdown. Any other value, including a later reset, leaves the
        // view as it is.
        mCountDownStatusCallback = new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (mViewModel.mCountDownStatus.get() ==1){
                    mBinding.verifiCodeTxt.startCountDown();
                }
            }
        };
        mViewModel.mCountDownStatus.addOnPropertyChangedCallback(mCountDownStatusCallback);
        mGestureDetector = new GestureDetector(this, new MyGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only watches the event and never consumes it. The return value always comes
        // from super.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public ForgotPwdViewModel getViewModel() {
        return getViewModelByProviders(ForgotPwdViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Detaching the callback means the view model stops holding a reference to this activity
        // once it is destroyed.
        if (mBinding.verifiCodeTxt != null){
            mBinding.verifiCodeTxt.stopCountDown();
        }
        if (mCountDownStatusCallback != null){
            mViewModel.mCountDownStatus.removeOnPropertyChangedCallback(mCountDownStatusCallback);
        }
        super.onDestroy();
    }
}
