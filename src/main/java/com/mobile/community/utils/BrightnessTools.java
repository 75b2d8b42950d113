/*
 * Sets the brightness of the given activity's window only, leaving the system brightness setting
 * untouched.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 当前窗口的屏幕亮度（扫码时调亮）
 */
public class BrightnessTools {

    /**
     * @param brightness 0～255
     */
    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The 0–255 input is clamped and then scaled to the window's 0..1 range, e.g. 128 gives
        // about 0.5 and 300 gives 1.0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
