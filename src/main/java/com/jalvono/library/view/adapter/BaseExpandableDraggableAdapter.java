/*
 * Puts an expandable group/child list on top of the draggable expandable adapter contract. Binding
 * hands each group or child holder its item from the provider, together with its index within its
 * own level. For dragging, the cross-section flag is exposed to the drag machinery, every drop
 * target is accepted, and a finished move is applied to the provider. The adapter doesn't notify
 * the change itself. Subclasses still supply holder creation and onCheckChildCanStartDrag.
 */
package com.jalvono.library.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.jalvono.library.view.viewholder.BaseExpandableDraggableViewHolder;
import com.jalvono.library.widget.advrecyclerview.expandable.AbstractExpandableItemAdapter;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;

/**
 * Expandable list whose children can be dragged (subclasses say which through
 * onCheckChildCanStartDrag). Shown through the expandable manager's wrapper wrapped again by
 * RecyclerViewDragDropManager.createWrappedAdapter.
 */
@SuppressWarnings("unchecked")
public abstract class BaseExpandableDraggableAdapter<G extends ExpandableDataProvider.GroupData, C extends ExpandableDataProvider.ChildData,
        GVH extends BaseExpandableDraggableViewHolder, CVH extends BaseExpandableDraggableViewHolder>
        extends AbstractExpandableItemAdapter<G, C, GVH, CVH> implements ExpandableDraggableItemAdapter<GVH, CVH> {

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Starts false as a Java field default, so until setAllowItemsMoveAcrossSections(true) is
     * called, children are only offered moves inside their own group.
     */
    private boolean mAllowItemsMoveAcrossSections;

    public BaseExpandableDraggableAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Whether a dragged child may be dropped into another group; off by default.
     */
    public void setAllowItemsMoveAcrossSections(boolean allow) {
        mAllowItemsMoveAcrossSections = allow;
    }

    @Override
    public boolean isAllowItemsMoveAcrossSections() {
        return mAllowItemsMoveAcrossSections;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        // Returns true for every pair of positions, so no drop target is ever refused here; a
        // subclass that must block certain targets has to override this.
        return true;
    }

    /**
     * Moves the child in the provider; the caller notifies the change.
     */
    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        // Only the provider's data changes here; the on-screen move must be notified by the code
        // that called this, or the rows and the data drift apart.
        getProvider().moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition, int viewType) {
        holder.onBindData(getProvider().getGroupItem(groupPosition), groupPosition);
    }

    @Override
    public void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition, int viewType) {
        // childPosition is the index inside its group, not a flat list position: the second child
        // of any group is always bound with 1.
        holder.onBindData(getProvider().getChildItem(groupPosition, childPosition), childPosition);
    }
}
