/*
 * Button that disables itself and shows the seconds left while an Android CountDownTimer runs,
 * then re-enables with a finish text. Settings come from XML attributes in init or from setters.
 * The timer callbacks read text, suffix and background fields on every tick, so changes to them
 * apply at once, while duration and interval are fixed into a timer only when it is created.
 * startCountDown discards any previous timer and builds a new one from the current values;
 * stopCountDown only cancels; detaching from the window cancels the timer and drops it. An
 * optional listener is told about each tick and the finish.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalvono.library.R;

/**
 * 获取验证码按钮控件
 * <p>
 * 用法如下:
 * <p>
 * 设置正在计时的背景图或背景颜色: app:cdbTickBackground="@drawable/comm_code_grey"
 * <p>
 * 设置计时结束的背景图或背景颜色: android:background="@drawable/comm_btn_green_selector"
 * <p>
 * 设置计时结束显示的文本:  app:cdbFinishTxt="重新获取"
 * <p>
 * 设置计时时间后缀: app:cdbSuffixTxt="后重试"
 * <p>
 * 设置计时时长: app:cdbMaxSeconds="60"
 * <p>
 * 设置计时间隔:  app:cdbCountDownInterval="1000"
 */
public class CountDownButton extends Button {

    /**
     * Tick interval in milliseconds, used when no cdbCountDownInterval attribute is given.
     */
    private static final int DEFAULT_COUNTDOWN_INTERVAL = 1000;

    /**
     * Countdown length in seconds; it is multiplied by 1000 when a timer is built.
     */
    private static final int DEFAULT_MAX_SECONDS = 60;

    /**
     * 设置最大计时秒数
     */
    private int mMaxSeconds = DEFAULT_MAX_SECONDS;

    /**
     * 设置计时的间隔
     */
    private int mCountDownInterval = DEFAULT_COUNTDOWN_INTERVAL;

    /**
     * 设置计时结束显示的文本
     */
    private String mFinishTxt;

    /**
     * 设置计时文本后缀, 如 X s后重试
     */
    private String mSuffixTxt;

    /**
     * 计时中的背景图
     */
    private Drawable mTickBackgroundDrawable;

    /**
     * 计时中的背景颜色
     */
    private int mTickBackgroundColor;
    /**
     * 初始化背景图
     */
    private Drawable mInitBackgroundDrawable;
    /**
     * 倒计时监听器
     */
    private CountdownListener mCountdownListener;

    /**
     * Field initialisers run before the constructor body calls init, so this first timer is built
     * with the default 60 s and 1000 ms, not with XML values. startCountDown replaces it before it
     * is started.
     */
    private CountDownTimer mCountDownTimer = createCountDownTimer();

    /**
     * 按当前的计时时长和间隔创建计时器
     */
    private CountDownTimer createCountDownTimer() {
        // Duration is seconds times 1000, computed in int. For example, 60 gives 60,000 ms,
        // ticking every mCountDownInterval ms.
        return new CountDownTimer(mMaxSeconds * 1000, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick so the button cannot be pressed again until onFinish
                // re-enables it.
                setEnabled(false);
                if (mTickBackgroundDrawable != null) {
                    setBackgroundDrawable(mTickBackgroundDrawable);
                }
                // A colour of 0 means no tick colour. When both a drawable and a colour are set,
                // the colour is applied last and replaces the drawable as background.
                if (mTickBackgroundColor != 0) {
                    setBackgroundColor(mTickBackgroundColor);
                }
                if (TextUtils.isEmpty(mSuffixTxt)) {
                    // Integer division truncates: 59,700 ms left shows 59s, or 59 followed by the
                    // suffix text.
                    setText(millisUntilFinished / 1000 + "s");
                } else {
                    setText(millisUntilFinished / 1000 + mSuffixTxt);
                }
                if (mCountdownListener != null) {
                    mCountdownListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Without finish text the button is left blank at the end.
                if (TextUtils.isEmpty(mFinishTxt)) {
                    setText("");
                } else {
                    setText(mFinishTxt);
                }
                // The identity check skips restoring when the initial background is the very tick
                // drawable. With a null initial background, the tick background stays after the
                // end.
                if (mInitBackgroundDrawable != null && mInitBackgroundDrawable != mTickBackgroundDrawable) {
                    setBackgroundDrawable(mInitBackgroundDrawable);
                }
                if (mCountdownListener != null) {
                    mCountdownListener.onFinish();
                }
                // Enabled last, after the listener's onFinish has run.
                setEnabled(true);
            }
        };
    }

    public CountDownButton(Context context) {
        super(context);
        init(null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        mCountdownListener = countdownListener;
    }

    public int getMaxSeconds() {
        return mMaxSeconds;
    }

    /**
     * Takes effect on the next startCountDown, because a running timer keeps the duration it was
     * created with.
     */
    public void setMaxSeconds(int maxSeconds) {
        mMaxSeconds = maxSeconds;
    }

    public int getCountDownInterval() {
        return mCountDownInterval;
    }

    /**
     * As with setMaxSeconds, only timers created later use the new interval.
     */
    public void setCountDownInterval(int countDownInterval) {
        mCountDownInterval = countDownInterval;
    }

    public String getFinishTxt() {
        return mFinishTxt;
    }

    public void setFinishTxt(String finishTxt) {
        mFinishTxt = finishTxt;
    }

    public String getSuffixTxt() {
        return mSuffixTxt;
    }

    public void setSuffixTxt(String suffixTxt) {
        mSuffixTxt = suffixTxt;
    }

    public Drawable getTickBackgroundDrawable() {
        return mTickBackgroundDrawable;
    }

    /**
     * Read on each tick, so a change affects a running countdown from its next tick.
     */
    public void setTickBackgroundDrawable(Drawable tickBackgroundDrawable) {
        mTickBackgroundDrawable = tickBackgroundDrawable;
    }

    public int getTickBackgroundColor() {
        return mTickBackgroundColor;
    }

    public void setTickBackgroundColor(int tickBackgroundColor) {
        mTickBackgroundColor = tickBackgroundColor;
    }

    private void init(AttributeSet attrs) {
        // Captures the background set by the superclass constructor, such as android:background,
        // so onFinish can restore it.
        mInitBackgroundDrawable = getBackground();
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownButton);
            mMaxSeconds = ta.getInt(R.styleable.CountdownButton_cdbMaxSeconds, DEFAULT_MAX_SECONDS);
            mCountDownInterval = ta.getInt(R.styleable.CountdownButton_cdbCountDownInterval, DEFAULT_COUNTDOWN_INTERVAL);
            mFinishTxt = ta.getString(R.styleable.CountdownButton_cdbFinishTxt);
            mSuffixTxt = ta.getString(R.styleable.CountdownButton_cdbSuffixTxt);
            mTickBackgroundDrawable = ta.getDrawable(R.styleable.CountdownButton_cdbTickBackground);
            // When attributes are present and no tick drawable is set, this falls back to a resource
            // colour rather than 0, so the tick colour is applied on every tick.
            mTickBackgroundColor = ta.getColor(R.styleable.CountdownButton_cdbTickBackgroundColor,
                    mTickBackgroundDrawable != null ? 0 : getResources().getColor(R.color.common_bg));
            ta.recycle();
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // After onDetachedFromWindow the timer is null, so a fresh timer is created here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = createCountDownTimer();
        // Restarts from the full duration even if a countdown was already running.
        mCountDownTimer.start();
    }

    /**
     * 停止计时
     */
    public void stopCountDown() {
        // CountDownTimer.cancel does not call onFinish, so the button stays disabled, with the
        // last tick text and background.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCountDownTimer != null) {
            // With the reference gone, stopCountDown does nothing until startCountDown creates a
            // new timer.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Both callbacks run after the button has updated its text and background; onFinish runs
     * before the button is re-enabled.
     */
    public interface CountdownListener {
        /**
         * 计时中的回调
         *
         * @param millisUntilFinished 还剩余计时时间
         */
        void onTick(long millisUntilFinished);

        /**
         * 定时器结束
         */
        void onFinish();
    }
}
