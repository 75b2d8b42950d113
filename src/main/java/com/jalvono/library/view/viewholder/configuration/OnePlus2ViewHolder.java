/*
 * Shows a configurable module as an OnePlus2View placed in a generic container row. Each bind
 * builds a fresh view from the ConfigModule, and every item tap is forwarded to
 * ConfigurableManager.
 */
package com.jalvono.library.view.viewholder.configuration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.widget.BaseConfigModuleView;
import com.jalvono.configurable.widget.OnePlus2View;
import com.jalvono.library.R;
import com.jalvono.library.databinding.ItemViewContainerBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class OnePlus2ViewHolder extends BaseRecyclerViewHolder<ConfigModule, ItemViewContainerBinding> {

    public OnePlus2ViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_view_container, parent);
    }

    @Override
    public void onBindData(ConfigModule data, int position) {
        LinearLayout container = mBinding.container;
        // Recycled holders still hold the view from the previous bind, so it is removed before the
        // new one is added.
        container.removeAllViews();
        OnePlus2View onePlus2View = new OnePlus2View(mContext);
        onePlus2View.setConfigModule(data);
        onePlus2View.setOnItemClickListener(new BaseConfigModuleView.OnConfigItemClickListener<ConfigFunction>() {
            @Override
            public void onItemClickListener(ConfigFunction configFunction) {
                // Taps are only dispatched here and nothing is recorded, unlike the editable grid
                // holder.
                ConfigurableManager.getInstance().processConfigClickAction(mContext, configFunction, null);
            }
        });
        container.addView(onePlus2View);
    }
}
