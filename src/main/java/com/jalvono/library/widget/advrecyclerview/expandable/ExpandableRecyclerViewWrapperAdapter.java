/*
 * Turns groups and children into one flat list and back. Each flat position is found by walking
 * the groups from the first and asking the manager by group id whether each one is expanded, so
 * every lookup costs a pass over the groups and nothing is cached. A change to that state reaches
 * the list only through this adapter's notify calls, which the manager makes. Rows are created and
 * bound through the wrapped ExpandableItemAdapter, and the group flag on view types tells group
 * rows from child rows. The DraggableItemAdapter methods turn flat drag positions into group and
 * child indexes for an ExpandableDraggableItemAdapter.
 */
package com.jalvono.library.widget.advrecyclerview.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvono.library.widget.advrecyclerview.adapter.UnwrapPositionResult;
import com.jalvono.library.widget.advrecyclerview.adapter.WrapperAdapter;
import com.jalvono.library.widget.advrecyclerview.draggable.DraggableItemAdapter;

import java.util.List;

/**
 * Shows an {@link ExpandableItemAdapter} as a flat list: a group row, then its children when the
 * group is expanded. Group rows have negative view types (the group's own type with the top bit
 * set). Any change the wrapped adapter notifies is shown as a whole data-set change.
 */
@SuppressWarnings("unchecked")
class ExpandableRecyclerViewWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements WrapperAdapter<RecyclerView.ViewHolder>, DraggableItemAdapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE is the top bit alone; OR-ing it onto a group type of 0 or more makes the
     * type negative, and child types, at least 0, never carry it: group type 2 becomes MIN_VALUE |
     * 2.
     */
    private static final int GROUP_TYPE_FLAG = Integer.MIN_VALUE;

    private RecyclerViewExpandableItemManager mManager;
    private RecyclerView.Adapter mAdapter;
    private ExpandableItemAdapter mExpandableAdapter;
    /**
     * Positions of the wrapped adapter do not match flat rows, so every change it reports is
     * passed on as a whole data-set change.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    ExpandableRecyclerViewWrapperAdapter(RecyclerViewExpandableItemManager manager, RecyclerView.Adapter adapter) {
        if (!(adapter instanceof ExpandableItemAdapter)) {
            throw new IllegalArgumentException("adapter does not implement ExpandableItemAdapter");
        }
        mManager = manager;
        mAdapter = adapter;
        mExpandableAdapter = (ExpandableItemAdapter) adapter;
        // Registered here and unregistered in release.
        mAdapter.registerAdapterDataObserver(mObserver);
    }

    boolean isGroupExpanded(int groupPosition) {
        // The state is read from the manager by id, so it stays with the group when positions
        // shift.
        return mManager.isGroupExpandedById(mExpandableAdapter.getGroupId(groupPosition));
    }

    int getGroupCount() {
        return mExpandableAdapter.getGroupCount();
    }

    int getChildCount(int groupPosition) {
        return mExpandableAdapter.getChildCount(groupPosition);
    }

    long getGroupId(int groupPosition) {
        return mExpandableAdapter.getGroupId(groupPosition);
    }

    /**
     * The flat position of the group's row.
     */
    int getFlatGroupPosition(int groupPosition) {
        // Each earlier group takes its own row, plus its children when expanded: with group 0
        // expanded over 3 children and group 1 collapsed, group 2 sits at 1 + 3 + 1 = 5.
        int flat = 0;
        for (int g = 0; g < groupPosition; g++) {
            flat += 1 + (isGroupExpanded(g) ? getChildCount(g) : 0);
        }
        return flat;
    }

    /**
     * The group (high 32 bits) and child (low 32 bits, -1 for the group row) at a flat position;
     * -1 when the position is past the end.
     */
    long getExpandablePosition(int flatPosition) {
        int start = 0;
        int groupCount = getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            // Same example: flat 0 is (0, -1), flat 2 is child 1 of group 0, flat 4 is group 1 and
            // flat 5 is group 2.
            if (flatPosition == start) {
                return pack(g, -1);
            }
            int children = isGroupExpanded(g) ? getChildCount(g) : 0;
            // The group's children fill start + 1 to start + children, hence the <= and the index
            // flatPosition - start - 1.
            if (flatPosition <= start + children) {
                return pack(g, flatPosition - start - 1);
            }
            start += 1 + children;
        }
        // -1L is never a packed row, since groups are never negative and a group row packs as
        // group << 32 | 0xFFFFFFFF.
        return -1L;
    }

    private static long pack(int group, int child) {
        // The mask stops a child of -1 from sign-extending over the group bits: pack(2, -1) is
        // 0x2FFFFFFFF.
        return (((long) group) << 32) | (child & 0xFFFFFFFFL);
    }

    private static int groupOf(long packed) {
        // The signed shift brings the group back from the high half.
        return (int) (packed >> 32);
    }

    private static int childOf(long packed) {
        // Casting the low half back to int restores -1 for a group row.
        return (int) (packed & 0xFFFFFFFFL);
    }

    @Override
    public int getItemCount() {
        // Null after release, when the list shows no rows.
        if (mExpandableAdapter == null) {
            return 0;
        }
        int count = 0;
        int groupCount = getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            count += 1 + (isGroupExpanded(g) ? getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        long packed = getExpandablePosition(position);
        int child = childOf(packed);
        if (child < 0) {
            // Group rows take the flag so that onCreateViewHolder can tell them apart.
            return GROUP_TYPE_FLAG | mExpandableAdapter.getGroupItemViewType(groupOf(packed));
        }
        return mExpandableAdapter.getChildItemViewType(groupOf(packed), child);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if ((viewType & GROUP_TYPE_FLAG) != 0) {
            // The flag is cleared again so the wrapped adapter sees its own group type.
            return mExpandableAdapter.onCreateGroupViewHolder(parent, viewType & ~GROUP_TYPE_FLAG);
        }
        return mExpandableAdapter.onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        long packed = getExpandablePosition(position);
        int group = groupOf(packed);
        int child = childOf(packed);
        // For group rows the holder's type still carries the group flag; it is stripped before
        // binding.
        int viewType = holder.getItemViewType();
        if (holder instanceof ExpandableItemViewHolder) {
            // Computed from the current state: a group or child bit, plus EXPANDED when the row's
            // group is open.
            int flags = (child < 0) ? ExpandableItemViewHolder.STATE_FLAG_IS_GROUP : ExpandableItemViewHolder.STATE_FLAG_IS_CHILD;
            if (isGroupExpanded(group)) {
                flags |= ExpandableItemViewHolder.STATE_FLAG_IS_EXPANDED;
            }
            ExpandableItemViewHolder expandable = (ExpandableItemViewHolder) holder;
            // IS_UPDATED is set only when the flags differ from the last bind, with the old
            // UPDATED bit ignored: a group bound collapsed (1) and now bound expanded (5) gets 5 |
            // IS_UPDATED.
            int old = expandable.getExpandStateFlags() & ~ExpandableItemViewHolder.STATE_FLAG_IS_UPDATED;
            expandable.setExpandStateFlags(old != flags ? (flags | ExpandableItemViewHolder.STATE_FLAG_IS_UPDATED) : flags);
        }
        if (child < 0) {
            mExpandableAdapter.onBindGroupViewHolder(holder, group, viewType & ~GROUP_TYPE_FLAG);
        } else {
            mExpandableAdapter.onBindChildViewHolder(holder, group, child, viewType);
        }
    }

    // Dragging: only children move; a child dropped on a group row lands at the edge of the group
    // it is shown in.

    @Override
    public boolean onCheckCanStartDrag(@NonNull RecyclerView.ViewHolder holder, int position, int x, int y) {
        // Only an ExpandableDraggableItemAdapter allows drags, and only of child rows.
        if (!(mExpandableAdapter instanceof ExpandableDraggableItemAdapter)) {
            return false;
        }
        long packed = getExpandablePosition(position);
        if (packed == -1L || childOf(packed) < 0) {
            return false;
        }
        return ((ExpandableDraggableItemAdapter) mExpandableAdapter).onCheckChildCanStartDrag(holder, groupOf(packed), childOf(packed), x, y);
    }

    /**
     * Where the child dragged from flat position from belongs when the list shows it at flat
     * position to: its group, and its index there counted without it; -1 when that is no place.
     */
    private long getChildPositionAfterMove(int from, int to) {
        long source = getExpandablePosition(from);
        // A move in place returns the source itself; flat 0 is always the first group's row, so to
        // <= 0 is no place for a child.
        if (source == -1L || childOf(source) < 0 || to <= 0 || from == to) {
            return (from == to) ? source : -1L;
        }
        // The row that will sit just above the dragged one, as a flat position of the current list.
        int above = (to - 1 < from) ? to - 1 : to;
        long aboveRow = getExpandablePosition(above);
        if (aboveRow == -1L) {
            return -1L;
        }
        int group = groupOf(aboveRow);
        int child = childOf(aboveRow);
        if (child < 0) {
            // Just under a group row the child becomes the first of that group, but not under a
            // collapsed group, which shows no children.
            return isGroupExpanded(group) ? pack(group, 0) : -1L;
        }
        // A later child of the source group loses one index once the source is taken out: in the
        // example child 2 becomes 1, giving child 2 of group 0, the last place after removal.
        if (group == groupOf(source) && child > childOf(source)) {
            child--;
        }
        return pack(group, child + 1);
    }

    @Override
    public boolean onCheckInDraggableRange(int fromPosition, int toPosition) {
        long source = getExpandablePosition(fromPosition);
        long target = getChildPositionAfterMove(fromPosition, toPosition);
        // The target group must be the source's own unless the adapter allows moves across groups.
        if (source == -1L || target == -1L || !(mExpandableAdapter instanceof ExpandableDraggableItemAdapter)) {
            return false;
        }
        return groupOf(source) == groupOf(target)
                || ((ExpandableDraggableItemAdapter) mExpandableAdapter).isAllowItemsMoveAcrossSections();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        long source = getExpandablePosition(draggingPosition);
        long target = getChildPositionAfterMove(draggingPosition, dropPosition);
        if (source == -1L || target == -1L) {
            return false;
        }
        return ((ExpandableDraggableItemAdapter) mExpandableAdapter).onCheckChildCanDrop(
                groupOf(source), childOf(source), groupOf(target), childOf(target));
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        long source = getExpandablePosition(fromPosition);
        long target = getChildPositionAfterMove(fromPosition, toPosition);
        // source == target is the move in place, which is left alone.
        if (source == -1L || target == -1L || source == target) {
            return;
        }
        ((ExpandableDraggableItemAdapter) mExpandableAdapter).onMoveChildItem(
                groupOf(source), childOf(source), groupOf(target), childOf(target));
    }

    @Override
    public void unwrapPosition(@NonNull UnwrapPositionResult dest, int position) {
        // The wrapped adapter has no flat rows of its own to map to.
    }

    @Override
    public void getWrappedAdapters(@NonNull List<RecyclerView.Adapter> adapters) {
        if (mAdapter != null) {
            adapters.add(mAdapter);
        }
    }

    @Override
    public void release() {
        // After this, getItemCount reports 0 and the wrapped adapter's changes no longer reach
        // this adapter.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = null;
        mExpandableAdapter = null;
    }
}
