/*
 * Turns raw touches on a RecyclerView into four callbacks: item click, item long click, child view
 * click and child view long click. A GestureDetector watches every event, and taps and long
 * presses go through dispatch. dispatch finds the row under the finger and skips header, footer,
 * loading and empty rows. It then tries the child view ids that the row's BaseViewHolder
 * registered, before falling back to the whole row. Positions reported to subclasses have the
 * header count already subtracted.
 */
package com.jalvono.library.view.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseViewHolder;

import java.util.Set;

/**
 * RecyclerView 条目点击：由触摸手势判断点在条目还是登记过的子控件上。头部不回调，position 去掉头部数
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is created on the first event and rebuilt whenever events arrive from a
        // different RecyclerView, so one listener follows the list it is attached to.
        if (mRecyclerView == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new ItemTouchHelperGestureListener());
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so scrolling and the rows' own touch handling
        // keep working alongside these callbacks.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the detector keep tracking the gesture; without it, the
            // tap and long-press callbacks would not be delivered.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            dispatch(e, false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        // Does nothing for touches between rows or for adapters that are not an
        // IBaseRecyclerAdapter, since the header count and view types below come from that
        // interface.
        if (child == null || !(mRecyclerView.getAdapter() instanceof IBaseRecyclerAdapter)) {
            return;
        }
        IBaseRecyclerAdapter adapter = (IBaseRecyclerAdapter) mRecyclerView.getAdapter();
        RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
        int layoutPosition = vh.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION || isHeaderOrFooter(adapter, layoutPosition)) {
            return;
        }
        // Converts the layout position to a data index; for example, layout position 3 with one
        // header gives 2.
        int position = layoutPosition - adapter.getHeaderLayoutCount();
        if (vh instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) vh;
            Set<Integer> ids = longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds();
            // Ids are tried in registration order, and the first enabled child that contains the
            // touch wins. The return after it means the row's own click or long-click callback is
            // not fired as well.
            for (Integer id : ids) {
                View childView = child.findViewById(id);
                if (childView != null && childView.isEnabled() && inRangeOfView(childView, e)) {
                    if (longPress) {
                        onItemChildLongClick(adapter, childView, position);
                    } else {
                        onItemChildClick(adapter, childView, position);
                    }
                    return;
                }
            }
        }
        if (longPress) {
            onItemLongClick(adapter, child, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    private boolean isHeaderOrFooter(IBaseRecyclerAdapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        return type == IBaseRecyclerAdapter.HEADER_VIEW || type == IBaseRecyclerAdapter.FOOTER_VIEW
                || type == IBaseRecyclerAdapter.LOADING_VIEW || type == IBaseRecyclerAdapter.EMPTY_VIEW;
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        view.getLocationOnScreen(location);
        // Screen coordinates are compared with the event's raw coordinates because the child may
        // be nested deep inside the row, where the event's local coordinates don't apply.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    public abstract void onItemClick(IBaseRecyclerAdapter adapter, View view, int position);

    public abstract void onItemLongClick(IBaseRecyclerAdapter adapter, View view, int position);

    public abstract void onItemChildClick(IBaseRecyclerAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position);
}
