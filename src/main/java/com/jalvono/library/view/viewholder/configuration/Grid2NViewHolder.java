/*
 * Shows a configurable module as a Grid2NView inside a shared container row. A new grid view is
 * built on each bind, and every item tap goes straight to ConfigurableManager with no extra
 * bookkeeping.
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
import com.jalvono.configurable.widget.Grid2NView;
import com.jalvono.library.R;
import com.jalvono.library.databinding.ItemViewContainerBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class Grid2NViewHolder extends BaseRecyclerViewHolder<ConfigModule, ItemViewContainerBinding> {

    public Grid2NViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_view_container, parent);
    }

    @Override
    public void onBindData(ConfigModule data, int position) {
        LinearLayout container = mBinding.container;
        // The container is reused when the holder is recycled, so old children are removed first;
        // otherwise each bind would add another grid under the previous one.
        container.removeAllViews();
        Grid2NView grid2NView = new Grid2NView(mContext);
        grid2NView.setConfigModule(data);
        grid2NView.setOnItemClickListener(new BaseConfigModuleView.OnConfigItemClickListener<ConfigFunction>() {
            @Override
            public void onItemClickListener(ConfigFunction configFunction) {
                // The null third argument is passed unchanged for every tap in this module.
                ConfigurableManager.getInstance().processConfigClickAction(mContext, configFunction, null);
            }
        });
        container.addView(grid2NView);
    }
}
