/*
 * Turns a horizontal row into a swipe-to-reveal item. onMeasure stretches the first child to the
 * row width, so the later children sit past the right edge; scrolling the row itself, with scrollX
 * between 0 and the summed width of the visible trailing children, reveals them. Touch handling
 * detects a horizontal drag past the touch slop, claims the gesture from the parent and drags
 * scrollX. On release it snaps open or closed through smoothScrollTo, which starts mScroller, and
 * computeScroll then steps that animation frame by frame.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑露出操作按钮的列表行：第一个子 View 是内容（占满宽度），其后的子 View 是藏在右侧的按钮。
 * 左滑超过按钮宽度一半松手则展开，否则收回；shrinkCurrent() 收回
 */
public class SlideView extends LinearLayout {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set once horizontal movement passes the slop. Both touch methods share it, so moves are
     * applied only after the gesture has been claimed.
     */
    private boolean mDragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the width before super.onMeasure makes LinearLayout lay out the content at full
        // width, which pushes the buttons outside the visible area.
        if (getChildCount() > 0) {
            // 内容占满本行宽度，按钮排在屏幕外
            getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 右侧按钮的总宽度
     */
    private int getMenuWidth() {
        int width = 0;
        // Starts at 1 to skip the content child, and GONE children add no width. It uses laid-out
        // widths, so the result is 0 before the first layout pass.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getWidth();
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // The horizontal distance must beat both the slop and the vertical distance, so
                // vertical list scrolling still reaches the parent.
                if (dx > mTouchSlop && dx > dy) {
                    mScroller.abortAnimation();
                    mDragging = true;
                    // Stops the enclosing list from taking over the rest of this swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left (smaller x) increases scrollX, and the result is
                    // clamped to [0, menu width]. Example: menu 200 px, scrollX 180, finger moves
                    // 40 px left gives 220, which is clamped to 200.
                    int scrollX = getScrollX() + (int) (mLastX - event.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int menuWidth = getMenuWidth();
                // Snap rule with a 200 px menu: releasing at scrollX 101 opens fully to 200, and
                // releasing at 100 closes to 0.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 收回按钮
     */
    public void shrinkCurrent() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // Duration is 2 ms per pixel, so closing from 200 takes 400 ms. invalidate triggers the
        // draw pass that calls computeScroll.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame advances the scroller and applies its position; postInvalidate keeps frames
        // coming until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
