/*
 * A SwipeRefreshLayout whose only change is its spinner colours, set once in the constructor.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 列表的下拉刷新容器：下拉到位松手后回调 OnRefreshListener.onRefresh()，
 * 数据回来后由页面调用 setRefreshing(false) 收起
 */
public class MeiTuanPullRefreshLayout extends SwipeRefreshLayout {

    public MeiTuanPullRefreshLayout(Context context) {
        this(context, null);
    }

    public MeiTuanPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque ARGB values; the spinner cycles through them in this order.
        setColorSchemeColors(0xFFFF8A00, 0xFF2BB8F3);
    }
}
