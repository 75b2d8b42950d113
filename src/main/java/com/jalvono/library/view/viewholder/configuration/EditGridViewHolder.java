/*
 * Renders a configurable module as an editable four-column grid with at most seven items,
 * rebuilding the grid view on every bind. Tapped items are recorded as recent functions, unless
 * their link page code is the "more" entry. Every tap is then passed to ConfigurableManager.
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
import com.jalvono.configurable.widget.Grid4NView;
import com.jalvono.library.R;
import com.jalvono.library.databinding.ItemViewContainerBinding;
import com.jalvono.library.utils.FunctionRecentUtils;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class EditGridViewHolder extends BaseRecyclerViewHolder<ConfigModule, ItemViewContainerBinding> {

    /**
     * Passed to Grid4NView as its item limit.
     */
    private static final int MAX_COUNT = 7;

    public EditGridViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_view_container, parent);
    }

    @Override
    public void onBindData(ConfigModule data, int position) {
        LinearLayout container = mBinding.container;
        // Recycled holders keep their old children, so clearing prevents grids from stacking up
        // across binds.
        container.removeAllViews();
        Grid4NView grid4NView = new Grid4NView(mContext, 0, MAX_COUNT, true);
        grid4NView.setConfigModule(data);
        grid4NView.setOnItemClickListener(new BaseConfigModuleView.OnConfigItemClickListener<ConfigFunction>() {
            @Override
            public void onItemClickListener(ConfigFunction configFunction) {
                // The "more" entry is kept out of the recent list; every other item is added
                // before its action runs.
                if (!"INDEX_MODULE_MORE".equals(configFunction.getLinkPageCode()))
                    FunctionRecentUtils.addIdToRecent(configFunction.getId());
                ConfigurableManager.getInstance().processConfigClickAction(mContext, configFunction, null);
            }
        });
        container.addView(grid4NView);
    }
}
