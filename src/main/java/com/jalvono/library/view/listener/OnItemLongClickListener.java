package com.jalvono.library.view.listener;

import android.view.View;

import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;

/**
 * 简单子项长按监听器,作为用户长按事件回调使用
 * <p/>
 */
public abstract class OnItemLongClickListener extends SimpleClickListener {

    /**
     * 点击事件未处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 子项点击事件未处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 返回长按事件
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
        // Only whole-item long presses reach the subclass. Item clicks, child clicks and child
        // long presses are empty overrides here and do nothing. The adapter, view and position
        // pass unchanged to onSimpleItemLongClick.
        onSimpleItemLongClick(adapter, view, position);
    }

    /**
     * 子项长按事件未处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 简单的长按点击事件回调方法
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    public abstract void onSimpleItemLongClick(IBaseRecyclerAdapter adapter, View view, int position);
}
