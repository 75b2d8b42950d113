/*
 * Finishes the activity once five minutes pass without onActivity being called. Each call cancels
 * the pending finish and posts a new one on the main looper; onPause and shutdown cancel it, and
 * onResume starts the countdown again.
 */
package com.mobile.community.zxing.scanning;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页长时间（5 分钟）没有扫到东西时关闭页面
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    void onActivity() {
        // Removing first keeps only one finish pending, so each call restarts the full delay.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    void onPause() {
        handler.removeCallbacks(finishTask);
    }

    void onResume() {
        onActivity();
    }

    void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
