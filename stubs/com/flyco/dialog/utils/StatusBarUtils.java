package com.flyco.dialog.utils;

import android.content.Context;

/**
 * Stand-in for the FlycoDialog library's helper: the status bar's height in pixels, 0 where the
 * system names none.
 */
public final class StatusBarUtils {
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    private StatusBarUtils() {
    }
}
