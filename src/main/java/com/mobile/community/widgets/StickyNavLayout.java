/*
 * Stacks a header, a nav bar and a content view vertically, and scrolls the whole layout between 0
 * and mTopViewHeight so the header slides away and the nav bar pins at the top. onMeasure sizes
 * the content to the layout height minus the nav bar, so the content fills the view once the
 * header is gone. onInterceptTouchEvent decides who owns a vertical drag, using mTopHidden and
 * whether the content can still scroll up; onTouchEvent then scrolls the layout and flings through
 * the OverScroller. Every scroll passes through the clamping scrollTo, which also keeps mTopHidden
 * in step. setTopViewHeight must be called before any scrolling can happen, because the range is 0
 * until then.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 顶部可收起、导航条吸顶的竖向布局。子 View 依次为：顶部 View、导航条、内容（如 ViewPager）。
 * 上滑先把顶部 View 滚出（最多 setTopViewHeight 给出的高度），之后导航条停在顶部，手势交给内容；
 * 内容已在最顶端时下拉再把顶部 View 拉回
 */
public class StickyNavLayout extends LinearLayout {

    private View mNav;
    private View mContent;
    /**
     * Upper bound of scrollY. It stays 0 until setTopViewHeight is called, which pins the layout
     * at 0.
     */
    private int mTopViewHeight;
    /** 没有可收起的高度时视同已收起 */
    private boolean mTopHidden = true;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private final int mMinimumVelocity;
    private float mLastY;
    private boolean mDragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by position, not by id: index 1 is the nav bar and index 2 is the
        // content. With fewer children the matching field stays null and onMeasure skips the
        // resize.
        if (getChildCount() > 1) {
            mNav = getChildAt(1);
        }
        if (getChildCount() > 2) {
            mContent = getChildAt(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent != null && mNav != null) {
            // 内容高度 = 本布局高度 - 导航条高度，顶部收起后正好铺满
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            // Example: a 1920 px layout with a 120 px nav bar gives the content 1800 px. Changing
            // the params requests another layout, and the equality check keeps that from
            // repeating.
            int height = getMeasuredHeight() - mNav.getMeasuredHeight();
            if (params.height != height && height > 0) {
                params.height = height;
                mContent.setLayoutParams(params);
            }
        }
    }

    /**
     * 顶部可收起的高度
     */
    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight = topViewHeight;
        // Re-applies the clamp, so a current scroll beyond the new height is pulled back, and
        // refreshes mTopHidden.
        scrollTo(0, getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Below the slop nothing is decided, and events keep flowing to the children.
                if (Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    // 顶部未收起时一律自己滚；已收起且内容在顶端、向下拉时也自己滚
                    if (!mTopHidden || (isContentTop() && dy > 0)) {
                        // Resets the reference point so that onTouchEvent's first delta starts
                        // from the intercept position, not from the down event.
                        mLastY = y;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isContentTop() {
        View target = mContent;
        // An AbsListView answers canScrollVertically itself. Other groups, such as a pager, are
        // searched for their visible scrollable child.
        if (target instanceof ViewGroup && !(target instanceof AbsListView)) {
            // ViewPager 等：找当前可见页里的列表
            target = findScrollable((ViewGroup) target);
        }
        if (target == null) {
            // With no scrollable target, the content counts as being at its top, so a downward
            // drag goes to this layout.
            return true;
        }
        return !target.canScrollVertically(-1);
    }

    private View findScrollable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Skips invisible children and any child not at the group's current horizontal scroll
            // offset; in a pager this picks the page now on screen.
            if (child.getVisibility() != VISIBLE || child.getLeft() - group.getScrollX() != 0) {
                continue;
            }
            // The search is depth-first, and the first child able to scroll in either direction
            // wins.
            if (child.canScrollVertically(1) || child.canScrollVertically(-1)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up (negative dy) scrolls the layout up and hides the header;
                    // scrollTo clamps at both ends.
                    scrollBy(0, (int) -dy);
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                // Velocity is in pixels per second, capped at the maximum. The sign is flipped
                // below because a finger moving up should increase scrollY.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        // Limits the fling to the same 0..mTopViewHeight range that scrollTo enforces.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Updated even when y did not change, so it also tracks changes made through
        // setTopViewHeight.
        mTopHidden = getScrollY() == mTopViewHeight;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}
