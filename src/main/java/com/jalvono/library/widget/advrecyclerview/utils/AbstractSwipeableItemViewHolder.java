/*
 * A row holder that stores swipe state flags and the last swipe result in two ints for the swipe
 * machinery to read and write; subclasses must name the view that moves.
 */
package com.jalvono.library.widget.advrecyclerview.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvono.library.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.jalvono.library.widget.advrecyclerview.swipeable.SwipeableItemViewHolder;

public abstract class AbstractSwipeableItemViewHolder extends RecyclerView.ViewHolder implements SwipeableItemViewHolder {
    private int mSwipeStateFlags;
    /**
     * Starts at RESULT_NONE until a result is set, so a fresh holder reads as never swiped.
     */
    private int mSwipeResult = SwipeableItemConstants.RESULT_NONE;

    public AbstractSwipeableItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setSwipeStateFlags(int flags) {
        mSwipeStateFlags = flags;
    }

    @Override
    public int getSwipeStateFlags() {
        return mSwipeStateFlags;
    }

    @Override
    public void setSwipeResult(int result) {
        mSwipeResult = result;
    }

    @Override
    public int getSwipeResult() {
        return mSwipeResult;
    }

    /**
     * The child view that moves during a swipe; it must not be null.
     */
    @NonNull
    @Override
    public abstract View getSwipeableContainerView();
}
