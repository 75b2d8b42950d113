package com.jalvono.library.widget.advrecyclerview.utils;

import android.view.View;

public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Whether the point (x, y), in the coordinates of v's parent, falls inside v.
     */
    public static boolean hitTest(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;
        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
