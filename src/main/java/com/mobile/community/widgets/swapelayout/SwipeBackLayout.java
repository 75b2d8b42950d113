/*
 * Frame layout that takes over an Activity's content and lets ViewDragHelper drag it right, but
 * only when the drag begins at the left edge. On release the content settles either back to 0 or
 * out to the full width. computeScroll drives that settling each frame and, once it ends with
 * mFinishing set, finishes the Activity without a transition. scrollToFinishActivity starts the
 * same exit from code.
 */
package com.mobile.community.widgets.swapelayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回的容器：从左边缘向右拖动页面内容，松手时超过宽度的一半（或向右快速滑动）
 * 就把内容滑出并结束 Activity，否则弹回
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float SCROLL_THRESHOLD = 0.5f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Set when the current settle should end by finishing the Activity; computeScroll reads and
     * clears it.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        // Restricts drags to touches that start at the left edge.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把 Activity 的内容移进本容器
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child holds the Activity's content; it is moved under this
        // layout, and this layout takes its place in the decor. Call this before any gesture:
        // until then mContentView is null and no view is captured.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把内容滑出屏幕并结束 Activity
     */
    public void scrollToFinishActivity() {
        // With no attached content there is nothing to animate, so the Activity finishes at once.
        if (mContentView == null) {
            finishActivity();
            return;
        }
        mFinishing = true;
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // Zero animations, so the swipe itself serves as the exit.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, touches pass to the children and this layout consumes none.
        if (!mEnable) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while still settling, so another frame is requested; the finish runs only
        // after the motion stops.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mFinishing) {
            mFinishing = false;
            finishActivity();
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the content view, and only for a pointer that touched the left edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal drags as valid.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0..width, so the content can't move left or past the right edge.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling, or a release more than halfway across, exits; a leftward fling
            // always snaps back. Example: width 1080, left 600 and velocity 0 give 600 > 540, so
            // the Activity finishes.
            boolean finish = xvel > 0 || releasedChild.getLeft() > getWidth() * SCROLL_THRESHOLD;
            if (xvel < 0) {
                finish = false;
            }
            mFinishing = finish;
            mDragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
