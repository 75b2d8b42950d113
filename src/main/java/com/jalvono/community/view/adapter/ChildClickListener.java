/*
 * Handles a tap on one function tile of the edit screen. In edit mode it moves entries into or out
 * of group 0, the common functions. Outside edit mode it records the function as recent, runs its
 * configured action and has the adapter rebuild the recent group. Positions, holder and child are
 * captured when the row is bound, and every bind installs a fresh listener.
 */
package com.jalvono.community.view.adapter;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.community.R;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.view.viewholder.EditFunctionChildViewHolder;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.library.utils.FunctionRecentUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class ChildClickListener implements View.OnClickListener{

    final EditFunctionAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final EditFunctionChildViewHolder holder;
    final EditFunctionChild child;

    ChildClickListener(EditFunctionAdapter adapter, int groupPosition, int childPosition, EditFunctionChildViewHolder holder, EditFunctionChild child) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
        this.child = child;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The flag is static and shared with every EditFunctionAdapter, so this branch follows
        // whatever mode was set last anywhere.
        if (EditFunctionAdapter.sEditMode) {
            if (groupPosition == 0) {//常用功能
                adapter.getProvider().removeChildItem(groupPosition, childPosition);
                adapter.notifyDataSetChanged();
            } else {
                // The corner badge is shown in other groups only for functions not yet in group 0,
                // so its visibility is the "not already added" test that keeps group 0 free of
                // duplicates.
                if (holder.getCornerView().getVisibility() == View.VISIBLE){
                    // Group 0 holds at most seven entries; with seven present the tap only shows a
                    // toast and changes nothing.
                    if (adapter.getProvider().getChildCount(0) >= 7) {
                        ToastUtils.showNormalToast(adapter.mContext, R.string.funcs_at_most_7);
                        return;
                    }
                    List group = adapter.getProvider().getChildItems(0);
                    if (group == null) group = new ArrayList<>();
                    group.add(child);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            FunctionRecentUtils.addIdToRecent(child.getConfigFunction().getId());
            ConfigurableManager.getInstance().processConfigClickAction(adapter.mContext, child.getConfigFunction(),null);
            // notifyRecentChanged rebuilds group 1 from the cached recent ids, so it runs after
            // the id has been recorded.
            adapter.notifyRecentChanged();
        }
    }
}
