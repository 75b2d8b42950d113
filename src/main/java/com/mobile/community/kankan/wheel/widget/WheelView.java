/*
 * Implements a wheel picker as a vertical LinearLayout whose rows are rebuilt from the adapter on
 * every change. rebuildItems places visibleItems/2 rows on each side of currentItem, so the middle
 * child is always the current item: onLayout measures it, onDraw frames it with two lines, and
 * touch handling treats it as the selection. Touches never reach the rows. A drag steps
 * currentItem once per row height, and a tap on another row jumps to it. Each selection change
 * made here goes through setCurrentItem, which wraps or rejects out-of-range indexes and then
 * notifies change listeners.
 */
package com.mobile.community.kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.mobile.community.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项与上下各 visibleItems/2 项，上下拖动按项切换，点击某项选中它；
 * cyclic 为 true 时首尾相接。选中项变化时通知 OnWheelChangedListener，点击通知 OnWheelClickedListener
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * Stays 0 until the first layout measures the middle row; after that, every row gets this
     * fixed height.
     */
    private int itemHeight = 0;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final Paint centerPaint = new Paint();
    private float lastTouchY;
    private float downY;
    private boolean isScrollingPerformed;
    /**
     * Distance a finger must travel from the down point before scroll listeners hear of a start.
     */
    private final int touchSlop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // LinearLayout skips onDraw by default; this enables the frame lines around the middle
        // row.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0x33000000);
        centerPaint.setStrokeWidth(1);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        int count = getItemsCount();
        // Clamps the selection into a smaller data set, e.g. item 7 with 5 items becomes 4, or 0
        // when the set is empty; listeners are not notified of this change.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuildItems();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 选中第 index 项；超出范围时 cyclic 的滚轮取余，否则不变
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps negatives too: with 10 items, -1 gives 9 and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before listeners run, so a listener that reads the view finds it
            // already showing the new item.
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    /**
     * 重新摆放可见的各项
     */
    private void rebuildItems() {
        removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Rows run from currentItem-half to currentItem+half, giving 2*half+1 children, so an even
        // count such as 4 yields 5 rows and the current row is always child half.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            if (i >= 0 && i < count) {
                view = viewAdapter.getItem(i, null, this);
            } else if (isCyclic) {
                view = viewAdapter.getItem(((i % count) + count) % count, null, this);
            } else {
                view = viewAdapter.getEmptyItem(null, this);
                if (view == null) {
                    view = new View(getContext());
                }
                view.setVisibility(INVISIBLE);
            }
            if (view == null) {
                // The adapter may return null even for a real index, so a blank view keeps the row
                // count fixed.
                view = new View(getContext());
            }
            view.setAlpha(i == currentItem ? 1f : 0.5f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight > 0 ? itemHeight
                    : LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured only while itemHeight is 0, so later changes to the data or to visibleItems
        // keep the first row height.
        if (getChildCount() > 0 && itemHeight == 0) {
            itemHeight = getChildAt(getChildCount() / 2).getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            View center = getChildAt(getChildCount() / 2);
            canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), centerPaint);
            canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), centerPaint);
        }
    }

    /**
     * Always intercepting means the rows never get touches; every gesture goes through
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when the wheel is disabled or empty, so they are not handed
        // on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                isScrollingPerformed = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Pixels per item: the measured row height, or, before the first layout, the view
                // height divided by visibleItems, and never less than 1.
                int step = itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / Math.max(1, visibleItems));
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Each full step moves one item, a downward drag selects earlier items, and the
                // leftover distance is carried over: with step 40 and a 95 px downward drag, the
                // wheel moves two items back and keeps 15 px. lastTouchY advances even when a
                // non-cyclic wheel is already at its end.
                while (Math.abs(dy) >= step) {
                    setCurrentItem(currentItem + (dy > 0 ? -1 : 1));
                    lastTouchY += dy > 0 ? step : -step;
                    dy = event.getY() - lastTouchY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finished drag only notifies scroll listeners; a tap without a drag selects or
                // clicks the row under the finger, and a cancel with no drag does nothing.
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int childIndex = indexOfChildAt(event.getY());
                    if (childIndex >= 0) {
                        int half = getChildCount() / 2;
                        // Maps the tapped row to an item: with currentItem 5 and 5 rows, tapping
                        // row 0 targets item 3.
                        int target = currentItem + childIndex - half;
                        // Tapping the middle row reports a click instead of changing the
                        // selection.
                        if (childIndex == half) {
                            notifyClickListenersAboutClick(currentItem);
                        } else if (isCyclic || (target >= 0 && target < getItemsCount())) {
                            setCurrentItem(target);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int indexOfChildAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        // Returns -1 when y falls outside every row, e.g. in padding below the last one.
        return -1;
    }
}
