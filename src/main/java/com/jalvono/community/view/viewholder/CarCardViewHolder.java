/*
 * Binds a car card row to a ConfigFunction by giving its root layout a click listener that sends
 * the function to the configurable click action through the single-click aspect.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemCarCardBinding;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

/**
 * 车卡
 * ViewHolder
 *
 */
public class CarCardViewHolder extends BaseRecyclerViewHolder<ConfigFunction, ItemCarCardBinding> {

    public CarCardViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_car_card, parent);
    }

    @Override
    public void onBindData(final ConfigFunction configFunction, int position) {

        // Replaced on every bind, so a recycled row acts on its current function.
        mBinding.rootLayout.setOnClickListener(new CarCardViewHolder$1(this, configFunction));
    }
}
