/*
 * Wraps another RecyclerView adapter to add header rows, each built as an
 * EditComponentHeadViewHolder from the stored context. The footer factory returns null, so this
 * wrapper supplies headers only.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.EditComponentHeadViewHolder;
import com.jalvono.library.view.adapter.BaseHeaderFooterRecyclerAdapter;

public class EditComponentWrapAdapter extends BaseHeaderFooterRecyclerAdapter<String,EditComponentHeadViewHolder,EditComponentHeadViewHolder> {
    private Context mContext;

    public EditComponentWrapAdapter(Context context, RecyclerView.Adapter sourceAdapter) {
        super(sourceAdapter);
        // The base constructor takes only the source adapter, so the context is kept here for
        // inflating header views.
        mContext = context;
    }

    @NonNull
    @Override
    public EditComponentHeadViewHolder onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditComponentHeadViewHolder(mContext, LayoutInflater.from(mContext),parent);
    }

    @NonNull
    @Override
    public EditComponentHeadViewHolder onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
