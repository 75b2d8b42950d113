/*
 * Wraps another RecyclerView adapter so that header rows holding a User appear above its items;
 * the base class keeps the wrapped adapter, and this class only builds the header holders and item
 * ids. The stored context inflates each header row, and every item id is simply its position.
 */
package com.jalvono.account.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.account.view.viewholder.MineItemHeadViewHolder;
import com.jalvono.database.model.User;
import com.jalvono.library.view.adapter.BaseHeaderFooterRecyclerAdapter;

public class MineWrapAdapter extends BaseHeaderFooterRecyclerAdapter<User, MineItemHeadViewHolder, MineItemHeadViewHolder> {

    private Context mContext;
    /**
     * The context is kept only for inflating header rows in onCreateHeaderItemViewHolder.
     */
    public MineWrapAdapter(Context context, RecyclerView.Adapter rawAdapter) {
        super(rawAdapter);
        mContext = context;
    }

    @Override
    @NonNull
    public MineItemHeadViewHolder onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MineItemHeadViewHolder(mContext, LayoutInflater.from(mContext),parent);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row's position, so the same item gets a different id if rows shift,
        // for example when a header is added above it.
        return position;
    }

    @NonNull
    @Override
    public MineItemHeadViewHolder onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

}
