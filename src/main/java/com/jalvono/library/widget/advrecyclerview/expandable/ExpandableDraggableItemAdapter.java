package com.jalvono.library.widget.advrecyclerview.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * An expandable adapter whose children can be dragged to another place (groups stay put).
 */
public interface ExpandableDraggableItemAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends ExpandableItemAdapter<GVH, CVH> {

    /**
     * Whether a touch at (x, y), in the child's item view, may start dragging it.
     */
    boolean onCheckChildCanStartDrag(@NonNull CVH holder, int groupPosition, int childPosition, int x, int y);

    /**
     * Whether a dragged child may leave its group.
     */
    boolean isAllowItemsMoveAcrossSections();

    /**
     * Asked only while RecyclerViewDragDropManager.setCheckCanDropEnabled(true).
     */
    boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition);

    /**
     * Moves the child in the data; toChildPosition counts after the child left its old place.
     */
    void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);
}
