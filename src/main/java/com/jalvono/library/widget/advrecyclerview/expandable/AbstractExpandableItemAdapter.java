package com.jalvono.library.widget.advrecyclerview.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Base of the expandable adapters: the rows come from an {@link ExpandableDataProvider}. The adapter
 * is shown through the wrapper of {@link RecyclerViewExpandableItemManager}, never set on a
 * RecyclerView itself; its notifyDataSetChanged reaches the list through that wrapper.
 */
public abstract class AbstractExpandableItemAdapter<G extends ExpandableDataProvider.GroupData, C extends ExpandableDataProvider.ChildData,
        GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableItemAdapter<GVH, CVH> {

    private final ExpandableDataProvider<G, C> mProvider = new ExpandableDataProvider<>();

    public ExpandableDataProvider<G, C> getProvider() {
        return mProvider;
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    // The flat-list methods below are the wrapper's business; this adapter has no flat rows.

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        throw new IllegalStateException("Show this adapter through RecyclerViewExpandableItemManager.createWrappedAdapter()");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        throw new IllegalStateException("Show this adapter through RecyclerViewExpandableItemManager.createWrappedAdapter()");
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
