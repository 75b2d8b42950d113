/*
 * Shows a configurable module as an OnePlus4Bottom4View inside the shared container row. Each bind
 * replaces the previous child with a freshly built view bound to the ConfigModule, and every item
 * tap is forwarded to ConfigurableManager's click handling.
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
import com.jalvono.configurable.widget.OnePlus4Bottom4View;
import com.jalvono.library.R;
import com.jalvono.library.databinding.ItemViewContainerBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class OnePlus4Bottom4ViewHolder extends BaseRecyclerViewHolder<ConfigModule, ItemViewContainerBinding> {

    public OnePlus4Bottom4ViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_view_container, parent);
    }

    @Override
    public void onBindData(ConfigModule data, int position) {
        LinearLayout container = mBinding.container;
        // Clearing first keeps a single module view per row when RecyclerView reuses this holder
        // for another item.
        container.removeAllViews();
        OnePlus4Bottom4View onePlus4Bottom4View = new OnePlus4Bottom4View(mContext);
        onePlus4Bottom4View.setConfigModule(data);
        onePlus4Bottom4View.setOnItemClickListener(new BaseConfigModuleView.OnConfigItemClickListener<ConfigFunction>() {
            @Override
            public void onItemClickListener(ConfigFunction configFunction) {
                // The click goes through the same dispatch path used by the banner and grid
                // holders.
                ConfigurableManager.getInstance().processConfigClickAction(mContext, configFunction, null);
            }
        });
        container.addView(onePlus4Bottom4View);
    }
}
