/*
 * Holder for a fixed header row: it inflates item_edit_component_head and binds nothing, so the
 * String item it is typed with never reaches the view.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemEditComponentHeadBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class EditComponentHeadViewHolder extends BaseRecyclerViewHolder<String, ItemEditComponentHeadBinding> {

    public EditComponentHeadViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_edit_component_head, parent);
    }

    @Override
    public void onBindData(String data, int position) {
    }
}
