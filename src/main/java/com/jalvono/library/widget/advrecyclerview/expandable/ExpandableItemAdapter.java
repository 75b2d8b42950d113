package com.jalvono.library.widget.advrecyclerview.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter of groups and children. {@link RecyclerViewExpandableItemManager#createWrappedAdapter}
 * shows it as one flat list: each group row followed by its children while the group is expanded.
 */
public interface ExpandableItemAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> {

    int getGroupCount();

    int getChildCount(int groupPosition);

    long getGroupId(int groupPosition);

    /** At least 0; the flat list marks group rows itself. */
    int getGroupItemViewType(int groupPosition);

    /** At least 0. */
    int getChildItemViewType(int groupPosition, int childPosition);

    @NonNull
    GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    @NonNull
    CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition, int viewType);

    void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition, int viewType);
}
