/*
 * View holder for the group headers of the expandable mine list. It inflates item_mine_group, and
 * its bind step sets nothing, so the row shows only what the layout itself holds.
 */
package com.jalvono.account.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.account.R;
import com.jalvono.account.databinding.ItemMineGroupBinding;
import com.jalvono.account.model.MineItemGroup;
import com.jalvono.library.view.viewholder.BaseExpandableViewHolder;

/**
 * 我的界面 item Group ViewHolder
 */
public class MineItemGroupViewHolder extends BaseExpandableViewHolder<MineItemGroup, ItemMineGroupBinding> {

    public MineItemGroupViewHolder(Context mContext, LayoutInflater mInflater, ViewGroup parent) {
        super(mContext, mInflater, R.layout.item_mine_group, parent);
    }

    /**
     * Both the group model and the position are ignored here; any text for a group would have to
     * be bound in this method.
     */
    @Override
    public void onBindData(MineItemGroup group, int position) {
    }
}
