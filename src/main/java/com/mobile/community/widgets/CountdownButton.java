/*
 * A button that runs a countdown in seconds after startCount, stays disabled while it runs and
 * re-enables when it ends. The constructor makes the button its own click handler, and the
 * overridden setOnClickListener stores any other listener so onClick can forward to it. TimeCount
 * does the timing: each tick shows the whole seconds left and may swap in a tick background, and
 * finishing restores the original background, sets the finish text and calls CountdownBtnListener.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;

/**
 * 带倒计时的Button 按钮
 * 倒计时过程中不能点击， 倒计时结束 重新点击
 */
public class CountdownButton extends Button implements View.OnClickListener {
    /**
     * Background captured once in the constructor; tick and finish compare against it by
     * reference.
     */
    private Drawable mOriginalDrawable;
    private Drawable mOnTickBackgroundDrawable;
    private int mOriginalTextColor;
    private int mOnTickTextColor;
    /**
     * Default length in seconds, used for the timer built in the constructor.
     */
    private int maxSeconds = 60;
    private View.OnClickListener countdownListener = null;
    private CountdownButton countdownButton = null;
    private CountdownBtnListener countdownBtnListener = null;
    private TimeCount time = null;
    private String mOnFinishText;
    private String mOnTickText;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdownButton = this;
        time = new TimeCount(maxSeconds * 1000, 1000);// 构造CountDownTimer对象
        // Routes every click through onClick, so listeners given to setOnClickListener are
        // forwarded from there rather than registered with the view.
        super.setOnClickListener(this);
        mOriginalDrawable = this.getBackground();
        // Same object as the original until setOnTickBackgroundDrawable is called, which keeps
        // TimeCount from swapping backgrounds by default.
        mOnTickBackgroundDrawable = mOriginalDrawable;
    }

    /**
     * 设置最大的倒计时数值
     * @param maxSeconds s为单位
     */
    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
        // Replaces the timer, so a new length applies from the next startCount; multiplying by a
        // long avoids int overflow for large values.
        time = new TimeCount(maxSeconds * 1000L, 1000);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A CountdownButton passed as listener is registered with the view; any other listener, or
        // null, becomes the forwarded one.
        if (l instanceof CountdownButton) {
            super.setOnClickListener(l);
        } else {
            this.countdownListener = l;
        }

    }

    @Override
    public void onClick(View v) {
        if (countdownListener != null) {
            countdownListener.onClick(v);
        }
    }

    public void startCount() {
        if (time != null) {
            time.start();
        }
    }

    public void stopCount() {
        if (time != null) {
            time.cancel();
        }
    }

    public void setOnCountdownBtnListener(CountdownBtnListener listener) {
        this.countdownBtnListener = listener;
    }

    /**
     * 设置倒计时结束后button显示的文字，默认为null，即：重新获取
     * @param text 按钮显示的文字
     */
    public void setOnFinishText(String text) {
        this.mOnFinishText = text;
    }

    /**
     * 设置倒计时过程中button显示的背景
     * @param drawable 按钮背景
     */
    public void setOnTickBackgroundDrawable(Drawable drawable) {
        this.mOnTickBackgroundDrawable = drawable;
    }

    /**
     * 设置倒计时过程中button显示的文字，默认为null，即：s
     * @param text 按钮显示的文字
     */
    public void setOnTickText(String text) {
        this.mOnTickText = text;
    }

    public interface CountdownBtnListener {
        /**
         * 回调接口, 可以修改按钮显示的文字颜色等
         */
        void onFinish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A null finish text falls back to the get_identify_code_again string resource.
            if (mOnFinishText != null) {
                countdownButton.setText(mOnFinishText);
            } else {
                countdownButton.setText(R.string.get_identify_code_again);
            }
            countdownButton.setEnabled(true);
            // Swapping happens only when a distinct tick drawable was set, so the default path
            // never touches the background.
            if (mOnTickBackgroundDrawable != mOriginalDrawable) {
                CountdownButton.this.setBackground(mOriginalDrawable);
            }
            if (countdownBtnListener != null) {
                countdownBtnListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button unclickable for the whole run.
            countdownButton.setEnabled(false);
            if (mOnTickBackgroundDrawable != mOriginalDrawable) {
                CountdownButton.this.setBackground(mOnTickBackgroundDrawable);
            }
            if (mOnTickText == null) {
                // Integer division gives whole seconds, so 59,999 ms shows as 59s; a custom tick
                // text replaces only the s suffix.
                countdownButton.setText(millisUntilFinished / 1000 + "s");
            } else {
                countdownButton.setText(millisUntilFinished / 1000 + mOnTickText);
            }
        }
    }
}
