/*
 * Blocks user swiping while mScrollEnabled is false by refusing both to intercept and to handle
 * touches. Children still receive their events, and setCurrentItem still changes pages from code.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手指滑动的 ViewPager（只能用代码切页）
 */
public class DisallowScrollViewPager extends ViewPager {

    private boolean mScrollEnabled = true;

    public DisallowScrollViewPager(Context context) {
        super(context);
    }

    public DisallowScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's drag handling entirely while swiping is disabled.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }
}
