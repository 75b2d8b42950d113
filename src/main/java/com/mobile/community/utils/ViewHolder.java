/*
 * Caches child views looked up by id in a SparseArray kept as the row view's tag, so findViewById
 * runs once per id per row.
 */
package com.mobile.community.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项子 View 缓存，保存在 convertView 的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be null or this cache; any other tag object makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id stores null, so it is looked up again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
