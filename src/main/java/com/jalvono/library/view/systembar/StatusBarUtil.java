/*
 * Static helpers that set an activity window's status bar to an opaque color, fully transparent
 * with content drawn beneath it, or tinted black over a top image.
 * setTranslucentForImageViewInFragment combines the transparent setup, a black color of the given
 * alpha, and a one-time top-margin push of a chosen view by the status bar height. setLightMode
 * requests dark status bar icons where the platform supports it.
 */
package com.jalvono.library.view.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、透明与浅色模式
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏设为不透明的 color
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared first because, while it is set, the window ignores the
        // color passed to setStatusBarColor. Adding DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the
        // window paint that color at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the insets the same if the bar is later hidden. The flags are OR-ed into the existing
        // ones so other UI flags survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Fragment 顶部是图片时：状态栏半透明(alpha 0-255)，needOffsetView 下移状态栏高度
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTransparent(activity);
        // The alpha goes on pure black: 0 leaves the bar fully transparent, and 112 gives a dark
        // veil that keeps white icons readable over a bright image.
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        offsetView(activity, needOffsetView);
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageViewInFragment(activity, 0, needOffsetView);
    }

    /**
     * 浅色状态栏：深色图标文字
     */
    public static void setLightMode(Activity activity) {
        // Below Android M the light status bar flag does not exist, so the call silently does
        // nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void offsetView(Activity activity, View view) {
        // The tag marks a view that was already pushed down, so repeated calls don't add the
        // status bar height to its top margin again.
        if (view == null || Boolean.TRUE.equals(view.getTag(com.jalvono.library.R.id.status_bar_offset))) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        }
        // The tag is set even when the layout params have no margins, so such a view is never
        // offset by later calls either.
        view.setTag(com.jalvono.library.R.id.status_bar_offset, Boolean.TRUE);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimen named status_bar_height and falls back to 0 when the resource
        // is absent, which makes the offset a no-op.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
