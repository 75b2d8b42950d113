/*
 * Shows a centered confirmation dialog with a confirm button and a cancel button, and reports the
 * choice to an optional listener. onCreate sizes the window first, then inflates the layout and
 * wires both buttons to onClick. onClick calls the matching listener method and then closes the
 * dialog.
 */
package com.jalvono.configurable.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvono.configurable.R;
import com.jalvono.utils.DisplayUtil;

/**
 * 申请户主身份确认
 */
public class CertificationDialog extends Dialog implements View.OnClickListener {

    private OnCertificationClickListener mOnCertificationClickListener;

    public CertificationDialog(@NonNull Context context) {
        // Only this constructor applies the module's dialog style; the other two use the theme or
        // defaults they are given.
        super(context, R.style.congurable_dialog);
    }

    public CertificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CertificationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnCertificationClickListener(OnCertificationClickListener onCertificationClickListener) {
        mOnCertificationClickListener = onCertificationClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onWindowSetting();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_household_certification);

        findViewById(R.id.sure_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    protected void onWindowSetting() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the screen width, truncated, so a 1080-pixel-wide screen gives 918
        // pixels. Height follows the content.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        lp.alpha = 1.0f;
        // Draws a fully opaque dialog over a background dimmed to 0.6.
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sure_btn) {
            // The listener is optional. Without one the button just closes the dialog; with one,
            // the callback runs before dismiss.
            if (mOnCertificationClickListener != null) {
                mOnCertificationClickListener.onSureClick();
            }
            dismiss();
        } else if (viewId == R.id.cancel_btn) {
            if (mOnCertificationClickListener != null) {
                mOnCertificationClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    /**
     * Each method matches one button, so a caller can tell a confirm from a cancel even though
     * both close the dialog.
     */
    public interface OnCertificationClickListener{
        void onSureClick();
        void onCancelClick();
    }
}
