/*
 * Adds a Handler and a per-instance token to the rating bar so subclasses can schedule runnables
 * after a delay.
 */
package com.mobile.community.widgets.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.UUID;

public class AnimationRatingBar extends BaseRatingBar {

    protected Handler mHandler;

    protected Runnable mRunnable;

    /**
     * A random token for each instance, so the runnables one bar posts can be removed together by
     * token without touching those of other bars.
     */
    protected String mRunnableToken = UUID.randomUUID().toString();

    protected AnimationRatingBar(Context context) {
        super(context);
        init();
    }

    protected AnimationRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected AnimationRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The Handler is bound to the looper of the thread that constructs the view.
        mHandler = new Handler();
    }

    protected void postRunnable(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        //注意使用的是：SystemClock.uptimeMillis()
        long time = SystemClock.uptimeMillis() + delayMillis;
        // postAtTime expects an absolute time on the uptimeMillis clock, so the delay is added to
        // that clock rather than to wall time.
        mHandler.postAtTime(runnable, mRunnableToken, time);

    }
}
