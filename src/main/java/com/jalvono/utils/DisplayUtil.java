/*
 * Converts dp to pixels using the display density, reads the screen size in pixels, and applies
 * text colors given as strings.
 */
package com.jalvono.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(double dpValue) {
        // Takes the density from the system resources, so no Context is needed.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds half up for positive values: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 按配置的颜色值(如 #333333)设置文字颜色，无效值不处理
     */
    public static void fillTextColorToView(TextView textView, String color) {
        if (textView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB or a color name; any other text throws and
            // is only logged.
            textView.setTextColor(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException e) {
            LogUtils.w("DisplayUtil", "bad color " + color);
        }
    }
}
