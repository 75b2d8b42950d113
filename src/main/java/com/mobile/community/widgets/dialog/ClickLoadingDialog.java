/*
 * A dialog that cannot be cancelled, with a title, a content text and either a pair of negative
 * and positive buttons or a single neutral button, plus a progress bar that swaps places with
 * another area. Every constructor runs init, which inflates the layout, looks up the views and
 * makes the dialog itself the click listener of all three buttons, so the setters can be called
 * right after construction and before show. onClick maps the clicked button id to one of the three
 * callbacks of OnClickLoadingDialogClickListener. A View.OnClickListener set later on one button
 * replaces that routing for that button. The dialog never dismisses itself on a click.
 */
package com.mobile.community.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvono.base.R;

/**
 * 可以显示或者隐藏加载的dialog。 通过实现监听看是否可点击
 * 
 */

public class ClickLoadingDialog extends Dialog implements View.OnClickListener {
    private TextView mTextTitle;
    private TextView mTextContent;
    private TextView mTextNegative;
    private TextView mTextPositive;
    private TextView mTextNeutral;
    private ViewGroup mGroupTwoButtonArea;
    private ViewGroup mGroupLoadingArea;
    private ProgressBar mProgressBar;
    /**
     * Receives the three button clicks routed through onClick. It stays null until
     * setOnClickLoadingDialogClickListener is called, and while it is null the clicks are ignored.
     */
    private OnClickLoadingDialogClickListener mOnClickLoadingDialogClickListener;

    public ClickLoadingDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    public ClickLoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected ClickLoadingDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The order matters: findViews needs the inflated content view, and setListener needs the
     * button fields that findViews fills.
     */
    private void init(Context context) {
        initView(context);
        findViews();
        setListener();
    }

    private void initView(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog takes 85 percent of the display width, truncated to whole pixels; a display
        // 1080 pixels wide gives 918.
        lp.width = (int) (display.getWidth() * 0.85);
        lp.alpha = 1.0f; // 透明度0.0f-1.0f完全透明-完全不透明
        lp.dimAmount = 0.6f; // 黑暗度

        // With this set to false, neither a touch outside nor the back key closes the dialog, so
        // it goes away only when code dismisses it.
        setCancelable(false);// 是否可以点击空白处关闭

        // 初始化对话布局视图
        View contentView = View.inflate(context, R.layout.dialog_click_loading, null);

        // lp is passed as the layout params of the content view, which gives it the computed width
        // and a wrap-content height.
        setContentView(contentView, lp);

    }

    private void findViews() {
        mTextTitle = (TextView) findViewById(R.id.dialog_click_loading_textview_title);
        mTextContent = (TextView) findViewById(R.id.dialog_click_loading_textview_content);

        mTextNegative = (TextView) findViewById(R.id.dialog_click_loading_textview_cancel);
        mTextPositive = (TextView) findViewById(R.id.dialog_click_loading_textview_ok);
        mTextNeutral = (TextView) findViewById(R.id.dialog_click_loading_textview_close);
        mGroupTwoButtonArea = (ViewGroup) findViewById(R.id.dialog_click_loading_viewgroup_two_button_area);
        mGroupLoadingArea = (ViewGroup) findViewById(R.id.dialog_click_loading_viewgroup_loading_area);
        mProgressBar = (ProgressBar) findViewById(R.id.dialog_click_loading_progressbar);
    }

    private void setListener() {
        mTextNegative.setOnClickListener(this);
        mTextPositive.setOnClickListener(this);
        mTextNeutral.setOnClickListener(this);
    }

    /**
     * This method similar {@link Dialog#setTitle(CharSequence)} of the parent class
     * 
     */
    @Override
    public void setTitle(CharSequence title) {
        mTextTitle.setText(title);
    }

    @Override
    public void setTitle(int titleResId) {
        mTextTitle.setText(titleResId);
    }

    public void setContent(CharSequence content) {
        mTextContent.setText(content);
    }

    public void setContent(int contentResId) {
        mTextContent.setText(contentResId);
    }

    /**
     * Replaces the dialog as this button's listener, so onNegativeClick is no longer called for
     * it; the same holds for the positive and neutral setters below.
     */
    public void setNegativeButtonClickListener(View.OnClickListener onClickListener) {
        mTextNegative.setOnClickListener(onClickListener);
    }

    public void setPositiveButtonClickListener(View.OnClickListener onClickListener) {
        mTextPositive.setOnClickListener(onClickListener);
    }

    public void setNeutralButtonClickListener(View.OnClickListener onClickListener) {
        mTextNeutral.setOnClickListener(onClickListener);
    }

    /**
     * Hides the loading-area group and shows the progress bar. hideProgressBar reverses both, so
     * after either call exactly one of the two is visible.
     */
    public void showProgressBar() {
        mGroupLoadingArea.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mGroupLoadingArea.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the single neutral button in place of the two-button area; hideNeutralButton brings
     * the pair back and hides the neutral button.
     */
    public void showNeutralButton() {
        mGroupTwoButtonArea.setVisibility(View.GONE);
        mTextNeutral.setVisibility(View.VISIBLE);
    }

    public void hideNeutralButton() {
        mGroupTwoButtonArea.setVisibility(View.VISIBLE);
        mTextNeutral.setVisibility(View.GONE);
    }

    public void setPositiveButtonText(CharSequence title) {
        mTextPositive.setText(title);
    }

    public void setPositiveButtonText(int titleResId) {
        mTextPositive.setText(titleResId);
    }

    public void setNegativeButtonText(CharSequence title) {
        mTextNegative.setText(title);
    }

    public void setNegativeButtonText(int titleResId) {
        mTextNegative.setText(titleResId);
    }

    public void setNeutalButtonText(CharSequence title) {
        mTextNeutral.setText(title);
    }

    public void setNeutalButtonText(int titleResId) {
        mTextNeutral.setText(titleResId);
    }

    @Override
    public void onClick(View view) {
        // The id decides the callback: ok goes to onPositiveClick, cancel to onNegativeClick and
        // close to onNeutralClick; any other id has no effect.
        int viewId = view.getId();

        if (viewId == R.id.dialog_click_loading_textview_ok) {
            if (mOnClickLoadingDialogClickListener != null) {
                mOnClickLoadingDialogClickListener.onPositiveClick(this, view);
            }
        } else if (viewId == R.id.dialog_click_loading_textview_cancel) {
            if (mOnClickLoadingDialogClickListener != null) {
                mOnClickLoadingDialogClickListener.onNegativeClick(this, view);
            }
        } else if (viewId == R.id.dialog_click_loading_textview_close) {
            if (mOnClickLoadingDialogClickListener != null) {
                mOnClickLoadingDialogClickListener.onNeutralClick(this, view);
            }
        }
    }

    public void setOnClickLoadingDialogClickListener(
            OnClickLoadingDialogClickListener onClickLoadingDialogClickListener) {
        mOnClickLoadingDialogClickListener = onClickLoadingDialogClickListener;
    }

    /**
     * Each callback gets this dialog and the clicked view, so a handler can dismiss the dialog or
     * call showProgressBar on it.
     */
    public interface OnClickLoadingDialogClickListener {
        public void onPositiveClick(ClickLoadingDialog dialogLoading, View viewClicked);

        public void onNegativeClick(ClickLoadingDialog dialogLoading, View viewClicked);

        public void onNeutralClick(ClickLoadingDialog dialogLoading, View viewClicked);
    }

}
