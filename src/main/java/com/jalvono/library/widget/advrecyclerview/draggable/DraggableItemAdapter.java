package com.jalvono.library.widget.advrecyclerview.draggable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * What the adapter under {@link RecyclerViewDragDropManager}'s wrapper answers during a drag.
 * Positions are those of the wrapped adapter.
 */
public interface DraggableItemAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Whether a touch at (x, y), in the row's item view, may start dragging the row.
     */
    boolean onCheckCanStartDrag(@NonNull VH holder, int position, int x, int y);

    /**
     * Whether the dragged row may be shown at toPosition at all; always asked.
     */
    boolean onCheckInDraggableRange(int fromPosition, int toPosition);

    /**
     * Asked only while {@link RecyclerViewDragDropManager#setCheckCanDropEnabled(boolean)} is on.
     */
    boolean onCheckCanDrop(int draggingPosition, int dropPosition);

    /**
     * Moves the row in the data; the caller notifies the move.
     */
    void onMoveItem(int fromPosition, int toPosition);
}
