/*
 * A PagerSlidingTabStrip subclass that adds a follow-the-swipe flag, true by default, with a
 * setter and a getter. Layout and drawing come unchanged from the parent.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页签条：页签平分宽度，指示线可跟随手指滑动
 */
public class PagerSlidingTabStripExpand extends PagerSlidingTabStrip {

    private boolean mIndicatorinFollower = true;

    public PagerSlidingTabStripExpand(Context context) {
        super(context);
    }

    public PagerSlidingTabStripExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 指示线是否跟随滑动
     */
    public void setIndicatorinFollower(boolean follower) {
        // Only stores the flag; it does not redraw or rebuild the tabs.
        mIndicatorinFollower = follower;
    }

    public boolean isIndicatorinFollower() {
        return mIndicatorinFollower;
    }
}
