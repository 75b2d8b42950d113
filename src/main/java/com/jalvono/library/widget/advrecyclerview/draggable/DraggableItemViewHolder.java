package com.jalvono.library.widget.advrecyclerview.draggable;

/**
 * A row that can be dragged; the drag manager keeps its drag state in these flags.
 */
public interface DraggableItemViewHolder {
    /** The row is being dragged now. */
    int STATE_FLAG_IS_ACTIVE = (1 << 1);
    /** A drag is going on in the list. */
    int STATE_FLAG_DRAGGING = (1 << 0);
    /** The flags changed since the last bind. */
    int STATE_FLAG_IS_UPDATED = (1 << 31);

    void setDragStateFlags(int flags);

    int getDragStateFlags();
}
