/*
 * Password login screen, bound to LoginViewModel. It pre-fills the phone from the stored login
 * user. It also reacts to view-model changes through two property callbacks: captcha status drives
 * the image captcha button, and toggling password visibility moves the cursor. It listens on the
 * event bus for a login-success message and closes itself. Callbacks and the bus registration are
 * added in onCreate and removed in onDestroy.
 */
package com.jalvono.account.view;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivityLoginBinding;
import com.jalvono.account.viewmodel.LoginViewModel;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/login")
public class LoginActivity extends BaseLoadingDialogActivity<LoginViewModel,
                                                            ActivityLoginBinding> {
    public static final String DISPLAY_BACK = "displayBack";

    /**
     * Filled from the "displayBack" extra by ARouter injection. It decides whether the title bar's
     * left button is shown.
     */
    @Autowired
    boolean displayBack ;

    private Observable.OnPropertyChangedCallback mPwdVisibleCallback;
    private Observable.OnPropertyChangedCallback mCaptchaCallback;

    @Override
    public int getBindingVariable() {
        // Dereferences mViewModel, so the view model must exist before this is called. With no
        // stored user, the phone field is left untouched.
        User user = UserManager.getInstance().queryHistoryLoginUserByMobile();
        if (user != null){
            mViewModel.mPhoneNum.set(user.getMobile());
        }
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the next line, or displayBack would still hold its default
        // false.
        ARouter.getInstance().inject(this);
        mBinding.titleBar.setLeftVisibility(displayBack);

        // captchaStatus: 1 = loading, 2 = image loaded, anything else = failed
        mCaptchaCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // captchaStatus is read fresh on each branch. A value of 2 expects captchaBitmap
                // to already hold the image.
                if(mViewModel.captchaStatus.get() == 1){
                    mBinding.imgeVerifiCodeBtn.startGetVerifyImage();
                }else if (mViewModel.captchaStatus.get() == 2){
                    mBinding.imgeVerifiCodeBtn.setBackgroundDrawableManual(mViewModel.captchaBitmap.get());
                }else{
                    mBinding.imgeVerifiCodeBtn.setOnVerifyFailed();
                }
            }
        };

        mViewModel.captchaStatus.addOnPropertyChangedCallback(mCaptchaCallback);

        mPwdVisibleCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each visibility change posts a new runnable. It runs 300 ms later on the view
                // and reads the text length at that time, so the cursor lands after the last
                // character.
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        mBinding.passwordEt.setSelection(mBinding.passwordEt.getText().length());
                    }
                };
                mBinding.passwordEt.postDelayed(run,300);
            }
        };
        mViewModel.isPwdVisible.addOnPropertyChangedCallback(mPwdVisibleCallback);
        // Paired with the unregister call in onDestroy. This activity receives onEventMessage only
        // while registered.
        EventBusManager.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage msg){
        // The constant goes first in the comparison, so a message with a null index just does
        // nothing.
        if ("from_account_login_success_to_all".equals(msg.getIndex())){
            finish();
        }
    }

    @Override
    public LoginViewModel getViewModel() {
        return getViewModelByProviders(LoginViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Each callback is null-checked, so the method still runs if onCreate stopped before
        // assigning it.
        if (mCaptchaCallback != null){
            mViewModel.captchaStatus.removeOnPropertyChangedCallback(mCaptchaCallback);
        }
        if (mPwdVisibleCallback != null){
            mViewModel.isPwdVisible.removeOnPropertyChangedCallback(mPwdVisibleCallback);
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded to the view model after the base class has handled it.
        mViewModel.onActivityResult(requestCode,resultCode,intent);
    }
}
