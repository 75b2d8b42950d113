/*
 * Shows a modal tip dialog with an optional title, an optional body and an OK button. Construction
 * runs init, which sizes and inflates the layout, binds the texts and wires OK. Tapping OK
 * dismisses the dialog and then notifies an optional listener.
 */
package com.mobile.community.widgets.ciotrobot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvono.base.R;

public class CIOTTipsDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView mOKTxt;

    private OnOkClickListener mOnOkClickListener;

    private int titleRes;

    private int contentRes;

    public interface OnOkClickListener {
        void onOkClick();
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.mOnOkClickListener = listener;
    }

    public CIOTTipsDialog(Context context, int titleRes, int contentRes) {
        super(context, R.style.dialog);
        // These fields must be assigned before init, because findViews reads them; the other
        // constructors leave both at 0, which hides the title and the body.
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        init(context);
    }

    public CIOTTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CIOTTipsDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        initView(context);
        findViews();
        setListener();
    }

    private void initView(Context context) {
        WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the display width, so a 1080-pixel display gives (int) 918.0 = 918
        // pixels; height wraps the content.
        p.width = (int) (d.getWidth() * 0.85);
        p.alpha = 1.0f;
        p.dimAmount = 0.6f;

        // Back and outside taps cannot close the dialog, so OK is the only control here that
        // dismisses it.
        setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_ciot_tips, null);
        setContentView(view, p);
    }

    private void findViews() {
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        // A resource id of 0 means none, so the view is hidden instead of calling setText.
        if (0 == titleRes) {
            mTitleTxt.setVisibility(View.GONE);
        } else {
            mTitleTxt.setText(titleRes);
        }
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        if (0 == contentRes){
            mContentTxt.setVisibility(View.GONE);
        } else {
            mContentTxt.setVisibility(View.VISIBLE);
            mContentTxt.setText(contentRes);
        }

        mOKTxt = (TextView) findViewById(R.id.ok_txt);
    }

    private void setListener() {
        mOKTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_txt) {
            // Dismisses before invoking the listener, so the callback runs after the dialog has
            // been told to close.
            dismiss();
            if (null != mOnOkClickListener) {
                mOnOkClickListener.onOkClick();
            }
        }
    }
}
