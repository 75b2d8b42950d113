package com.jalvono.library.widget.advrecyclerview.expandable;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows an {@link ExpandableItemAdapter} in a RecyclerView and keeps which groups are expanded.
 * The state is kept by group id, so it follows a group when groups are inserted before it, and
 * {@link #getSavedState()} hands it to a new manager after the activity is recreated.
 */
public class RecyclerViewExpandableItemManager {

    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition, boolean fromUser, Object payload);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition, boolean fromUser, Object payload);
    }

    private static final String STATE_GROUP_IDS = "group_ids";
    private static final String STATE_EXPANDED = "expanded";

    /** Groups whose state was set, by id; the others follow mDefaultExpanded. */
    private final Map<Long, Boolean> mExpandedStates = new HashMap<>();
    private boolean mDefaultExpanded;
    private ExpandableRecyclerViewWrapperAdapter mWrapperAdapter;
    private RecyclerView mRecyclerView;
    private OnGroupExpandListener mOnGroupExpandListener;
    private OnGroupCollapseListener mOnGroupCollapseListener;

    /**
     * @param savedState what {@link #getSavedState()} returned before, or null
     */
    public RecyclerViewExpandableItemManager(@Nullable Parcelable savedState) {
        if (savedState instanceof Bundle) {
            long[] ids = ((Bundle) savedState).getLongArray(STATE_GROUP_IDS);
            boolean[] expanded = ((Bundle) savedState).getBooleanArray(STATE_EXPANDED);
            if (ids != null && expanded != null) {
                for (int i = 0; i < ids.length && i < expanded.length; i++) {
                    mExpandedStates.put(ids[i], expanded[i]);
                }
            }
        }
    }

    /**
     * Whether groups not yet expanded or collapsed through this manager show their children.
     */
    public void setDefaultGroupsExpandedState(boolean expanded) {
        mDefaultExpanded = expanded;
    }

    public void setOnGroupExpandListener(@Nullable OnGroupExpandListener listener) {
        mOnGroupExpandListener = listener;
    }

    public void setOnGroupCollapseListener(@Nullable OnGroupCollapseListener listener) {
        mOnGroupCollapseListener = listener;
    }

    /**
     * The adapter to give the RecyclerView (or an outer wrapper); adapter must implement
     * {@link ExpandableItemAdapter}.
     */
    @NonNull
    public RecyclerView.Adapter createWrappedAdapter(@NonNull RecyclerView.Adapter adapter) {
        if (mWrapperAdapter != null) {
            throw new IllegalStateException("already have a wrapped adapter");
        }
        mWrapperAdapter = new ExpandableRecyclerViewWrapperAdapter(this, adapter);
        return mWrapperAdapter;
    }

    public void attachRecyclerView(@NonNull RecyclerView rv) {
        if (mRecyclerView != null) {
            throw new IllegalStateException("RecyclerView instance has already been set");
        }
        mRecyclerView = rv;
    }

    boolean isGroupExpandedById(long groupId) {
        Boolean expanded = mExpandedStates.get(groupId);
        return expanded != null ? expanded : mDefaultExpanded;
    }

    /**
     * Shows the group's children; false when it was expanded already.
     */
    public boolean expandGroup(int groupPosition) {
        if (mWrapperAdapter == null || mWrapperAdapter.isGroupExpanded(groupPosition)) {
            return false;
        }
        mExpandedStates.put(mWrapperAdapter.getGroupId(groupPosition), true);
        int children = mWrapperAdapter.getChildCount(groupPosition);
        if (children > 0) {
            mWrapperAdapter.notifyItemRangeInserted(mWrapperAdapter.getFlatGroupPosition(groupPosition) + 1, children);
        }
        if (mOnGroupExpandListener != null) {
            mOnGroupExpandListener.onGroupExpand(groupPosition, false, null);
        }
        return true;
    }

    /**
     * Hides the group's children; false when it was collapsed already.
     */
    public boolean collapseGroup(int groupPosition) {
        if (mWrapperAdapter == null || !mWrapperAdapter.isGroupExpanded(groupPosition)) {
            return false;
        }
        int children = mWrapperAdapter.getChildCount(groupPosition);
        mExpandedStates.put(mWrapperAdapter.getGroupId(groupPosition), false);
        if (children > 0) {
            mWrapperAdapter.notifyItemRangeRemoved(mWrapperAdapter.getFlatGroupPosition(groupPosition) + 1, children);
        }
        if (mOnGroupCollapseListener != null) {
            mOnGroupCollapseListener.onGroupCollapse(groupPosition, false, null);
        }
        return true;
    }

    public void expandAll() {
        if (mWrapperAdapter == null) {
            return;
        }
        int groupCount = mWrapperAdapter.getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            expandGroup(g);
        }
    }

    /**
     * The expanded state of the groups, for {@link #RecyclerViewExpandableItemManager(Parcelable)}.
     */
    @NonNull
    public Parcelable getSavedState() {
        Map<Long, Boolean> states = new HashMap<>(mExpandedStates);
        if (mWrapperAdapter != null) {
            int groupCount = mWrapperAdapter.getGroupCount();
            for (int g = 0; g < groupCount; g++) {
                states.put(mWrapperAdapter.getGroupId(g), mWrapperAdapter.isGroupExpanded(g));
            }
        }
        long[] ids = new long[states.size()];
        boolean[] expanded = new boolean[states.size()];
        int i = 0;
        for (Map.Entry<Long, Boolean> entry : states.entrySet()) {
            ids[i] = entry.getKey();
            expanded[i] = entry.getValue();
            i++;
        }
        Bundle state = new Bundle();
        state.putLongArray(STATE_GROUP_IDS, ids);
        state.putBooleanArray(STATE_EXPANDED, expanded);
        return state;
    }

    /**
     * Lets go of the RecyclerView and the listeners; the wrapped adapter is released through
     * WrapperAdapterUtils.releaseAll.
     */
    public void release() {
        mRecyclerView = null;
        mWrapperAdapter = null;
        mOnGroupExpandListener = null;
        mOnGroupCollapseListener = null;
    }
}
