/*
 * Shows a centered disclaimer dialog with one confirm button and an optional message. onCreate
 * puts the text given to the first constructor into the layout's message view. Pressing the button
 * notifies an optional listener and then closes the dialog.
 */
package com.jalvono.configurable.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.configurable.R;
import com.jalvono.utils.DisplayUtil;

/**
 * 免责申明提醒
 */

public class DisclaimerDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only by the first constructor. When it is null or empty, the layout's own text is kept.
     */
    private String mMsgTxt;
    private OnDisclaimerClickListener mOnDisclaimerClickListener;

    public DisclaimerDialog(@NonNull Context context, String msgTxt) {
        // Only this constructor applies the module's dialog style.
        super(context, R.style.congurable_dialog);
        this.mMsgTxt = msgTxt;
    }

    public DisclaimerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DisclaimerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnDisclaimerClickListener(OnDisclaimerClickListener onDisclaimerClickListener) {
        mOnDisclaimerClickListener = onDisclaimerClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onWindowSetting();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disclaimer);

        findViewById(R.id.sure_btn).setOnClickListener(this);

        TextView msgTxt = (TextView) findViewById(R.id.msg_txt);
        if (!TextUtils.isEmpty(mMsgTxt)) {
            msgTxt.setText(mMsgTxt);
        }
    }

    protected void onWindowSetting() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus dip2px(32). If that call returns 96 on a 1080-pixel
        // screen, the dialog is 984 pixels wide.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(32);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm button is wired, so this is the one path by which onClick closes the
        // dialog. The listener, if set, runs first.
        if (viewId == R.id.sure_btn) {
            if (mOnDisclaimerClickListener != null) {
                mOnDisclaimerClickListener.onSureClick();
            }
            dismiss();
        }
    }

    /**
     * Has a single callback because the dialog offers no cancel button.
     */
    public interface OnDisclaimerClickListener {
        void onSureClick();
    }
}
