/*
 * Advances the pager on a timer held by a main-looper Handler. startAutoScroll posts a delayed
 * message, and each delivery calls scrollOnce and posts the next one while mIsAutoScroll stays
 * true. dispatchTouchEvent pauses the loop on finger down and restarts it on release, but only if
 * the touch itself caused the pause. Detaching from the window drops any pending message.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager：每 interval 毫秒翻到下一页；cycle 为 true 时最后一页之后回到第一页；
 * 手指按下时暂停，抬起后继续
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;
    private static final int SCROLL_WHAT = 0;

    private long mInterval = DEFAULT_INTERVAL;
    private boolean mIsCycle = true;
    private boolean mIsAutoScroll = false;
    private boolean mIsStopByTouch = false;
    private final Handler mHandler;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bound to the main looper, so page changes run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Re-posts only while auto scroll is on, which is what ends the loop.
                if (msg.what == SCROLL_WHAT && mIsAutoScroll) {
                    scrollOnce();
                    sendScrollMessage(mInterval);
                }
            }
        };
    }

    public void startAutoScroll() {
        mIsAutoScroll = true;
        sendScrollMessage(mInterval);
    }

    public void stopAutoScroll() {
        mIsAutoScroll = false;
        mHandler.removeMessages(SCROLL_WHAT);
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one message pending, so repeated start calls don't speed up
        // paging.
        mHandler.removeMessages(SCROLL_WHAT);
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * 翻到下一页
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount = adapter == null ? 0 : adapter.getCount();
        // No adapter, or zero or one page, leaves nothing to flip to.
        if (totalCount <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            if (mIsCycle) {
                // Wraps to the first page without animation. With cycling off, the pager stays on
                // the last page.
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mIsAutoScroll) {
            // Records that the pause came from touch, so the release resumes only an auto scroll
            // that was already running.
            mIsStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mIsStopByTouch) {
            mIsStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long interval) {
        // Takes effect from the next scheduled message; a message already pending keeps its old
        // delay.
        mInterval = interval;
    }

    public boolean isCycle() {
        return mIsCycle;
    }

    public void setCycle(boolean isCycle) {
        mIsCycle = isCycle;
    }
}
