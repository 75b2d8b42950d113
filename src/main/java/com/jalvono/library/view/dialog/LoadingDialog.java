/*
 * Centered loading dialog that plays a frame animation while shown. It has no enter or exit view
 * animation, so BaseDialog shows and closes it at once. show starts the AnimationDrawable found as
 * the background of the bound image, and dismiss stops it. A LoadingDialogViewModel set before the
 * first show is bound to the layout in onInit.
 */
package com.jalvono.library.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogLoadingRebuildBinding;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

public class LoadingDialog extends BaseDialog<DialogLoadingRebuildBinding> {
    private AnimationDrawable mAnimationDrawable;
    private LoadingDialogViewModel mViewModel;

    public LoadingDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loading_rebuild;
    }

    @Override
    protected void onWindowSetting() {
        super.onWindowSetting();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A wrap-content width replaces the base class's full width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onInit() {
        // A view model set after onCreate has run is stored but never bound.
        if (mViewModel != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    public void setViewModel(LoadingDialogViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected Animation getEnterAnim() {
        return null;
    }

    @Override
    protected Animation getExitAnim() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        // The drawable is fetched once, after super.show has built mBinding. mBinding can still be
        // null when the base show returned early for a finishing Activity. The cast needs the
        // image's background to be an AnimationDrawable.
        if (mAnimationDrawable == null && mBinding != null) {
            mAnimationDrawable = (AnimationDrawable) mBinding.dialogAnimImg.getBackground();
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

}
