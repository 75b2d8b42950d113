/*
 * Grid layout manager with auto-measure on and vertical scrolling off, so the grid measures to its
 * full content height and leaves scrolling to an outer container.
 */
package com.mobile.community.widgets.myrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格：高度按全部行撑开（自动测量），自身不再竖向滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
