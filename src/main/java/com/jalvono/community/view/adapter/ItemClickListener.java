/*
 * Runs the configured click action of one search result, looking up its ConfigFunction in the
 * adapter's list at tap time by the position captured when the row was bound.
 */
package com.jalvono.community.view.adapter;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.configurable.ConfigurableManager;

class ItemClickListener implements View.OnClickListener{

    final SearchFunctionAdapter adapter;
    final int position;

    ItemClickListener(SearchFunctionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        ConfigurableManager.getInstance().processConfigClickAction(adapter.mContext, adapter.mList.get(position),null);

    }
}
