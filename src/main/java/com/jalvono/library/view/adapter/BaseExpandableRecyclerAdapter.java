/*
 * Builds an expandable group/child list from a data provider and binds each row by passing the
 * provider's item and its in-level index to the holder's onBindData. Its two add methods change
 * the provider first and then refresh the whole list. The expandable item manager given at
 * construction is kept for subclasses; nothing in this class calls it.
 */
package com.jalvono.library.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.jalvono.library.view.viewholder.BaseExpandableViewHolder;
import com.jalvono.library.widget.advrecyclerview.expandable.AbstractExpandableItemAdapter;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;
import com.jalvono.library.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

/**
 * Expandable list of groups G with children C; rows bind their own item through onBindData.
 * Shown through expandableItemManager.createWrappedAdapter(this).
 */
@SuppressWarnings("unchecked")
public abstract class BaseExpandableRecyclerAdapter<G extends ExpandableDataProvider.GroupData, C extends ExpandableDataProvider.ChildData,
        GVH extends BaseExpandableViewHolder, CVH extends BaseExpandableViewHolder> extends AbstractExpandableItemAdapter<G, C, GVH, CVH> {

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Held only for subclasses, which may need it to expand, collapse or look up positions.
     */
    protected RecyclerViewExpandableItemManager mExpandableItemManager;

    public BaseExpandableRecyclerAdapter(Context context, RecyclerViewExpandableItemManager expandableItemManager) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mExpandableItemManager = expandableItemManager;
    }

    /**
     * Inserts a group (with no children yet) at groupPosition.
     */
    public void addGroupItem(int groupPosition, G group) {
        getProvider().addGroupItem(groupPosition, group);
        // Sends a full refresh rather than a ranged insert notification, so every visible row is
        // rebound and no insert animation plays.
        notifyDataSetChanged();
    }

    /**
     * Appends children to the group at groupPosition.
     */
    public void addChildItem(int groupPosition, List<C> children) {
        getProvider().addChildItem(groupPosition, children);
        // Appends to the existing children of that group; the full refresh makes the new rows
        // appear without any ranged notification.
        notifyDataSetChanged();
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition, int viewType) {
        holder.onBindData(getProvider().getGroupItem(groupPosition), groupPosition);
    }

    @Override
    public void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition, int viewType) {
        // childPosition counts from 0 within its own group, so rows in different groups can get
        // the same index.
        holder.onBindData(getProvider().getChildItem(groupPosition, childPosition), childPosition);
    }
}
