/*
 * Flags a repeat click on the same view id within interval milliseconds. The state is static and
 * shared by all views.
 */
package com.jalvono.aop.singleclick;

import android.os.SystemClock;
import android.view.View;

public class SingleClickUtils {
    private static long mLastClickTime = 0;
    private static int mLastClickViewId;

    public static boolean isFastDoubleClick(View view, long interval) {
        int clickViewId = view.getId();
        long time = SystemClock.elapsedRealtime();
        // With interval 500, clicks on one view at 1000 and 1300 give true. A rejected click keeps
        // the stored time at 1000, so a click at 1600 returns false.
        if (Math.abs(time - mLastClickTime) < interval && clickViewId == mLastClickViewId) return true;
        mLastClickTime = time;
        mLastClickViewId = clickViewId;
        return false;
    }
}
