package com.dranoto.smartlife.sdk.ui.general.view.progress;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that does not intercept horizontal drags beyond the touch slop.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float lastX;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture starts. Later moves measure horizontal travel from
                // this point.
                lastX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is compared with the slop. Vertical drags fall through
                // to the normal refresh handling.
                final float x = ev.getX();
                // Have we moved more than our touch slop?
                if (Math.abs(x - lastX) > touchSlop) {
                    // If the user has dragged her finger horizontally more than
                    // the touch slop,
                    // don't intercept.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
