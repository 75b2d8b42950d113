/*
 * Wraps a real row adapter so that header and footer rows can sit around its rows. The fragment
 * fills the header with a configuration module and the footer with a neighborhood list through the
 * inherited add, remove and update methods. This class only builds the view holders for those two
 * slots.
 */
package com.jalvono.property.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.library.view.adapter.BaseHeaderFooterRecyclerAdapter;
import com.jalvono.property.view.viewholder.HousekeeperItemFooterViewHolder;
import com.jalvono.property.view.viewholder.HousekeeperItemHeadViewHolder;

/**
 * 社区头尾添加包装adapter
 */
public class HousekeeperWrapAdapter extends BaseHeaderFooterRecyclerAdapter<Object, HousekeeperItemHeadViewHolder, HousekeeperItemFooterViewHolder> {
    /**
     * Kept for inflating the header and footer holders, because the base constructor receives only
     * the inner adapter.
     */
    private Context mContext;

    public HousekeeperWrapAdapter(Context context, RecyclerView.Adapter realAdapter) {
        super(realAdapter);
        this.mContext = context;
    }

    @NonNull
    @Override
    public HousekeeperItemHeadViewHolder onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A fresh inflater is taken from the stored context on each call; the holder type is fixed
        // by the class's generic parameters.
        return new HousekeeperItemHeadViewHolder(mContext, LayoutInflater.from(mContext), parent);
    }

    @NonNull
    @Override
    public HousekeeperItemFooterViewHolder onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder is built the same way as the header holder, from the stored context.
        return new HousekeeperItemFooterViewHolder(mContext, LayoutInflater.from(mContext), parent);
    }
}
