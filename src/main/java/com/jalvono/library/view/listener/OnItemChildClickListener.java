package com.jalvono.library.view.listener;

import android.view.View;

import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;

/**
 * 简单子项点击监听器,只处理子项点击事件
 * <p/>
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    public OnItemChildClickListener() {
    }

    /**
     * 条目点击事件不处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 对子项点击事件做出处理
     *
     * @param adapter  当前RecyclerAdapter对象
     * @param view     当前点击子项View对象
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildClick(IBaseRecyclerAdapter adapter, View view, int position) {
        // Only child-view clicks reach the subclass. Item clicks and both long-press callbacks are
        // empty overrides here, so they do nothing.
        onSimpleItemChildClick(adapter, view, position);
    }

    /**
     * Receives the same adapter, child view and position that the child click delivered. Every
     * subclass must implement it.
     */
    public abstract void onSimpleItemChildClick(IBaseRecyclerAdapter adapter, View view, int position);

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
     * 长按事件不处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position) {

    }
}
