/*
 * Bottom-anchored dialog whose layout is bound to a PicChooseDialogViewModel. It keeps the base
 * class's full width and wrap-content height, changes only the gravity, and slides in and out with
 * the bottom enter and exit animations. The view model must be set before the first show, since
 * onInit applies it only during onCreate.
 */
package com.jalvono.library.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogPicChooseBinding;
import com.jalvono.library.viewmodel.PicChooseDialogViewModel;

public class PicChooseDialog extends BaseDialog<DialogPicChooseBinding> {
    private PicChooseDialogViewModel mViewModel;

    public PicChooseDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    public PicChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_pic_choose;
    }

    @Override
    protected void onWindowSetting() {
        super.onWindowSetting();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onInit() {
        // With no view model set, the layout is left unbound.
        if (mViewModel != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    public void setViewModel(PicChooseDialogViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected Animation getEnterAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_enter);
    }

    @Override
    protected Animation getExitAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_exit);
    }
}
