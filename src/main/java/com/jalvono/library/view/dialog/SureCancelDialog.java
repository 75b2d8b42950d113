/*
 * Shows a centered dialog with confirm and cancel actions, whose layout is bound to an optional
 * view model. BaseDialog uses getLayoutResId, onWindowSetting, onInit and the two animation hooks,
 * and this class fills them in. onInit reads the field that setViewModel stores, so the model must
 * be set first.
 */
package com.jalvono.library.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogSureCancelBinding;
import com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel;
import com.jalvono.utils.DisplayUtil;

/**
 * 对话框Dialog,包含取消与确定两个操作
 * <p/>
 */
public class SureCancelDialog extends BaseDialog<DialogSureCancelBinding> {

    private BgLoadingSureCancelDialogViewModel mViewModel;

    public SureCancelDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    public SureCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_sure_cancel;
    }

    @Override
    protected void onWindowSetting() {
        super.onWindowSetting();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is the screen width less 32dp, which leaves 16dp on each side once centered; on a
        // 360dp-wide screen the dialog is 328dp wide.
        attributes.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(32);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onInit() {
        // Without a model the binding keeps its layout defaults, and a later setViewModel call
        // only stores the field and does not reach the binding.
        if (mViewModel != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    public void setViewModel(BgLoadingSureCancelDialogViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected Animation getEnterAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
    }

    @Override
    protected Animation getExitAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
    }
}
