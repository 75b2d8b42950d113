/*
 * A row holder that caches views found by id and records which of its child views should report
 * click and long-click events. The two id sets are read by SimpleClickListener to decide whether a
 * touch hit a registered child before it counts as a row click.
 */
package com.jalvono.library.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.LinkedHashSet;

/**
 * ViewHolder 基类：缓存子控件，记录需响应点击的子控件 id
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lookup cache; an id that findViewById can't resolve is stored as null and therefore searched
     * again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * A LinkedHashSet keeps registration order, which decides which overlapping child wins a tap,
     * and it ignores duplicate ids.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> itemChildLongClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        itemChildLongClickViewIds.add(viewId);
        return this;
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public LinkedHashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }
}
