/*
 * Bottom dialog, as wide as the screen, for typing a comment, with an input field given a current
 * max count of 500 and a send button. showDiscuss sets the hint, shows the dialog if needed and
 * asks for the soft keyboard. Send passes the current text to the listener without clearing the
 * field or closing the dialog. dismiss hides the keyboard before closing, and the dismiss listener
 * forwards each close to onPopWindowDismiss.
 */
package com.mobile.community.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.jalvono.base.R;

/**
 * 评论输入框
 */
public class CommentInputPopupWindow extends Dialog implements View.OnClickListener {

    private CommentInputListener mCommentInputListener;

    /**
     * 输入框
     */
    InputEditText mInputTextView;

    /**
     * 发送键
     */
    Button mSendBtn;
    /**
     * 控制键盘显示
     */
    InputMethodManager mInputMethodManager;


    public CommentInputPopupWindow(Context context) {
        super(context, R.style.CommentInputDialog);
        mInputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));

        setContentView(R.layout.dynamic_details_input);

        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        getWindow().getAttributes().width = display.widthPixels;//设置dialog宽度为屏幕的宽度


        mInputTextView = ((InputEditText) findViewById(R.id.dynamic_details_edit_text));
        mSendBtn = ((Button)findViewById(R.id.send_out_dynamic_details));

        mInputTextView.setCurrentMaxCount(500);

        mSendBtn.setOnClickListener(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mCommentInputListener) {
                    // This runs on every dismissal, whether from the dismiss override or from a
                    // cancel such as the back key.
                    mCommentInputListener.onPopWindowDismiss();
                }
            }
        });
    }

    public void setInputText(String inputText) {
        mInputTextView.setText(inputText);
    }

    public void setInputHint(String inputHint) {
        mInputTextView.setHint(inputHint);
    }

    public void showDiscuss(View parentView, String inputHint) {
        setInputHint(inputHint);
        // show is called only when the dialog is not already showing, so showDiscuss can be
        // repeated while it is open just to change the hint.
        if (!this.isShowing()) {
            this.show();
        }
        // The keyboard request is posted three times, at 50, 150 and 250 ms after showing, so that
        // it also runs after the dialog window has had time to come up.
        showSoftInputDelayed(50);
        showSoftInputDelayed(150);
        showSoftInputDelayed(250);
    }

    public void showDiscuss(String inputHint){
        showDiscuss(null, inputHint);
    }

    private void showSoftInputDelayed(long delay) {
        mInputTextView.postDelayed(new Runnable() {
            public void run() {
                mInputMethodManager.showSoftInput(mInputTextView, 0);
            }
        }, delay);
    }



    public void showDiscuss(View parentView) {
        // Opens with an empty hint, which replaces any hint set earlier.
        showDiscuss(parentView, "");
    }

    public void initInputTextString(String inputText) {
        setInputText(inputText);

    }

    @Override
    public void onClick(View v) {
        if (null != mCommentInputListener) {
            // The text is read when send is clicked; the field is not cleared and the dialog stays
            // open, so the listener decides what happens next.
            mCommentInputListener.onSendClick(mInputTextView.getText()
                    .toString());
        }
    }

    /**
     * 设置输入框的内容监听
     *
     * @param l 输入监听
     */
    public void setOnCommentInputListener(
            CommentInputListener l) {
        this.mCommentInputListener = l;

    }


    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the field still holds a window token.
        mInputMethodManager.hideSoftInputFromWindow(mInputTextView.getWindowToken(), 0);// 隐藏
        super.dismiss();
    }

    public interface CommentInputListener {
        /**
         * 点击发送时的回调
         *
         * @param commentInput 回复输入框中的内容
         */
        void onSendClick(String commentInput);

        /**
         * popWindow消失时的回调
         */
        void onPopWindowDismiss();
    }
}
