/*
 * Binds one flat mine-screen row from a ConfigFunction. It shows the icon URL and headline, and on
 * a click, after the single-click aspect allows it, the row runs the function's configured action.
 */
package com.jalvono.account.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.account.R;
import com.jalvono.account.databinding.ItemMineBinding;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

/**
 * 我的界面 item ViewHolder
 */
public class MineItemViewHolder extends BaseRecyclerViewHolder<ConfigFunction, ItemMineBinding> {

    public MineItemViewHolder(Context mContext, LayoutInflater mInflater, ViewGroup parent) {
        super(mContext, mInflater, R.layout.item_mine, parent);
    }

    @Override
    public void onBindData(final ConfigFunction configFunction, int position) {
        ImageLoader.getInstance().loadImage(mBinding.iconImg, configFunction.getIconUrl());
        mBinding.titleTxt.setText(configFunction.getHeadline());
        // A fresh listener is created per bind, so a recycled row always acts on the
        // ConfigFunction it currently shows.
        mBinding.rootLayout.setOnClickListener(new MineItemViewHolder$1(this, configFunction));
    }
}
