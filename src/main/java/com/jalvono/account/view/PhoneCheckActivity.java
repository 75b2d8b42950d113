/*
 * Phone verification screen reached with third-party account data, bound to PhoneCheckViewModel.
 * ARouter injects thirdUid, thirdType and unionid from the intent. onCreate copies them into the
 * view model, then watches the view model's countdown status to start the verification-code
 * countdown when it becomes 1. onDestroy stops the countdown and detaches the callback.
 */
package com.jalvono.account.view;

import android.databinding.Observable;
import android.os.Bundle;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivityPhoneCheckBinding;
import com.jalvono.account.viewmodel.PhoneCheckViewModel;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/account/phone_check")
public class PhoneCheckActivity extends BaseLoadingDialogActivity<PhoneCheckViewModel,
                                                            ActivityPhoneCheckBinding> {
    /**
     * All three fields are set only by the ARouter.inject call in onCreate.
     */
    @Autowired
    String thirdUid;
    @Autowired
    int thirdType;
    @Autowired
    String unionid;

    private Observable.OnPropertyChangedCallback mCountDownStatusCallback;
    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the copies below, or the view model would receive null and 0.
        ARouter.getInstance().inject(this);
        // The view model reads these plain fields directly. Nothing copies them again if they
        // change later.
        mViewModel.thirdType = thirdType;
        mViewModel.thirdUid = thirdUid;
        mViewModel.unionid = unionid;

        mCountDownStatusCallback = new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any status other than 1 is ignored.
                if (mViewModel.mCountDownStatus.get() ==1){
                    mBinding.verifiCodeTxt.startCountDown();
                }
            }
        };
        mViewModel.mCountDownStatus.addOnPropertyChangedCallback(mCountDownStatusCallback);
    }

    @Override
    public PhoneCheckViewModel getViewModel() {
        return getViewModelByProviders(PhoneCheckViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback drops the view model's reference to this activity's anonymous
        // callback.
        if (mBinding.verifiCodeTxt != null){
            mBinding.verifiCodeTxt.stopCountDown();
        }
        if (mCountDownStatusCallback != null){
            mViewModel.mCountDownStatus.removeOnPropertyChangedCallback(mCountDownStatusCallback);
        }
        super.onDestroy();
    }
}
