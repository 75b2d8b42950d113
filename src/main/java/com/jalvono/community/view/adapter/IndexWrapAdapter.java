/*
 * Wraps a source RecyclerView adapter to append footer rows, built as IndexFooterViewHolder from
 * the stored context. The header factory returns null, so this wrapper supplies footers only.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.IndexFooterViewHolder;
import com.jalvono.library.view.adapter.BaseHeaderFooterRecyclerAdapter;

public class IndexWrapAdapter extends BaseHeaderFooterRecyclerAdapter<String, IndexFooterViewHolder,IndexFooterViewHolder> {
    private Context mContext;

    public IndexWrapAdapter(Context context, RecyclerView.Adapter sourceAdapter) {
        super(sourceAdapter);
        // The base constructor takes only the source adapter, so the context is kept here to
        // inflate footer views.
        mContext = context;
    }

    @NonNull
    @Override
    public IndexFooterViewHolder onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexFooterViewHolder(mContext, LayoutInflater.from(mContext),parent);
    }

    @NonNull
    @Override
    public IndexFooterViewHolder onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
