package com.jalvono.library.view.listener;

import android.view.View;

import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;

/**
 * 简单子项长按监听器,只处理子项长按事件
 * <p/>
 */
public abstract class OnItemChildLongClickListener extends SimpleClickListener {

    /**
     * 点击事件不处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 子项点击事件不处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 长按事件不处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 对子项长按事件做出处理
     *
     * @param adapter  当前RecyclerAdapter对象
     * @param view     当前点击子项View对象
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
        // Only child-view long presses reach the subclass. Item clicks, child clicks and item long
        // presses are empty overrides here and do nothing. The adapter, view and position pass
        // unchanged to onSimpleItemChildLongClick.
        onSimpleItemChildLongClick(adapter, view, position);
    }

    /**
     * 子项长按事件回调
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    public abstract void onSimpleItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position);
}
