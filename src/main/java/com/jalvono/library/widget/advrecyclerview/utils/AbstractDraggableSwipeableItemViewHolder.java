/*
 * Adds drag state storage to the swipeable holder: a row that is both dragged and swiped keeps its
 * swipe flags and result in the superclass and its drag flags here.
 */
package com.jalvono.library.widget.advrecyclerview.utils;

import android.support.annotation.NonNull;
import android.view.View;

import com.jalvono.library.widget.advrecyclerview.draggable.DraggableItemViewHolder;

public abstract class AbstractDraggableSwipeableItemViewHolder extends AbstractSwipeableItemViewHolder implements DraggableItemViewHolder {
    private int mDragStateFlags;

    public AbstractDraggableSwipeableItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setDragStateFlags(int flags) {
        mDragStateFlags = flags;
    }

    @Override
    public int getDragStateFlags() {
        return mDragStateFlags;
    }
}
