/*
 * Supplies the row views for an expandable list whose groups are MineItemGroup and whose children
 * are MineItemChild. The base adapter holds the data, is built with the expandable item manager
 * that later wraps it, and calls these two factories. Neither factory looks at viewType, so every
 * group row shares one holder type and every child row shares another.
 */
package com.jalvono.account.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.jalvono.account.model.MineItemChild;
import com.jalvono.account.model.MineItemGroup;
import com.jalvono.account.view.viewholder.MineItemChildViewHolder;
import com.jalvono.account.view.viewholder.MineItemGroupViewHolder;
import com.jalvono.library.view.adapter.BaseExpandableRecyclerAdapter;
import com.jalvono.library.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class MineAdapter extends BaseExpandableRecyclerAdapter<MineItemGroup, MineItemChild, MineItemGroupViewHolder, MineItemChildViewHolder> {

    /**
     * The item manager passed here is the same one that MineFragment then uses to wrap this
     * adapter.
     */
    public MineAdapter(Context context, RecyclerViewExpandableItemManager expandableItemManager) {
        super(context, expandableItemManager);
    }

    @Override
    @NonNull
    public MineItemGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
       // Uses the context and inflater inherited from the base adapter, so no inflater is created
       // per row.
       return new MineItemGroupViewHolder(mContext,mInflater,parent);
    }

    @Override
    @NonNull
    public MineItemChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new MineItemChildViewHolder(mContext, mInflater,parent);
    }

}
