/*
 * Supplies a wheel widget with one row per element of a fixed array, so both the row count and
 * each row's label come from that array.
 */
package com.mobile.community.kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * 数组内容的滚轮适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 gives null instead of throwing; for a three-item array,
        // index 3 or -1 returns null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence is returned as is, so any styling spans survive; other objects go
            // through toString.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
