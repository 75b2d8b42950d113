/*
 * Binds one child entry of the expandable mine list. It shows the icon and headline of the child's
 * config function, and its click listener runs that function's configured action through the
 * single-click aspect.
 */
package com.jalvono.account.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.account.R;
import com.jalvono.account.databinding.ItemMineChildBinding;
import com.jalvono.account.model.MineItemChild;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseExpandableViewHolder;

/**
 * 我的界面 item Child ViewHolder
 */
public class MineItemChildViewHolder extends BaseExpandableViewHolder<MineItemChild, ItemMineChildBinding> {

    public MineItemChildViewHolder(Context mContext, LayoutInflater mInflater, ViewGroup parent) {
        super(mContext, mInflater, R.layout.item_mine_child, parent);
    }

    @Override
    public void onBindData(final MineItemChild child, int position) {
        // child.getConfigFunction() must be non-null, because it is read for the icon, the title
        // and, later, the click.
        ImageLoader.getInstance().loadImage(mBinding.iconImg, child.getConfigFunction().getIconUrl());
        mBinding.titleTxt.setText(child.getConfigFunction().getHeadline());
        // A new listener is created on each bind, so a recycled row acts on the child now bound
        // and not on an earlier one.
        mBinding.rootLayout.setOnClickListener(new MineItemChildViewHolder$1(this, child));
    }
}
