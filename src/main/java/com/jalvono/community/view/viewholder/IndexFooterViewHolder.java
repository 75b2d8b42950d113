/*
 * Footer row holder that ignores its String data and, on each bind, attaches a click listener to
 * the add image. The listener, IndexFooterViewHolder$1, opens a route using this holder's context.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemIndexFooterBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class IndexFooterViewHolder extends BaseRecyclerViewHolder<String, ItemIndexFooterBinding> {

    public IndexFooterViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_index_footer, parent);
    }

    @Override
    public void onBindData(String data, int position) {
        // Each bind replaces the previous listener with a new one that holds a reference to this
        // holder.
        mBinding.addImg.setOnClickListener(new IndexFooterViewHolder$1(this));
    }
}
