package com.flyco.dialog.c;

import android.content.Context;

import com.flyco.dialog.utils.StatusBarUtils;

/**
 * Stand-in for the FlycoDialog library's status bar helper under its shrunk name: a() is the
 * status bar's height in pixels.
 */
public final class b {
    public static int a(Context context) {
        return StatusBarUtils.getHeight(context);
    }

    private b() {
    }
}
