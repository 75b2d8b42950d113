/*
 * Adds one full-width view, as tall as the platform status bar, to the window's decor view and
 * starts it hidden. Callers then show or hide it and set its background so that colour sits behind
 * the status bar.
 */
package com.mobile.community.SystemBarTintManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a translucent-status window by laying a coloured view under it, at the
 * top of the window's decor.
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int height = 0;
        // Looks up the framework dimension status_bar_height by name. getIdentifier returns 0 when
        // it is not found, so the height stays 0 and the view takes no space.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        mStatusBarTintView = new View(activity);
        mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // Starts hidden, so the decor looks unchanged until setStatusBarTintEnabled(true) is
        // called.
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
