/*
 * Thin subclass that passes the context and orientation unchanged to the support library divider
 * decoration and adds no behavior.
 */
package com.mobile.community.widgets.myrecyclerview;

import android.content.Context;

/**
 * 列表分隔线，orientation 取 LinearLayoutManager.HORIZONTAL(0) 或 VERTICAL(1)，线用主题的 listDivider
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
