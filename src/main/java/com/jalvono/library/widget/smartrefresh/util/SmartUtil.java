package com.jalvono.library.widget.smartrefresh.util;

import android.content.res.Resources;

public class SmartUtil {
    private SmartUtil() {
    }

    /**
     * dp to pixels on the system's display density, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float px2dp(int pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }
}
