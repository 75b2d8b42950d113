package com.jalvono.library.view.listener;

import android.view.View;

import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;

/**
 * 简单条目点击监听器,只处理条目点击事件
 * <p/>
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    /**
     * 当前点击的item
     *
     * @param adapter      IBaseRecyclerAdapter对象
     * @param view         当前点击的view
     * @param position     当前点击view的位置
     */
    @Override
    public void onItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
        // Only whole-item clicks reach the subclass. Child clicks and both kinds of long press are
        // empty overrides here and do nothing. The adapter, view and position pass unchanged to
        // onSimpleItemClick.
        onSimpleItemClick(adapter, view, position);
    }

    /**
     * 子项点击事件未处理
     *
     * @param adapter      当前RecyclerAdapter对象
     * @param view         当前点击子项View对象
     * @param position     当前点击子项View位置
     */
    @Override
    public void onItemChildClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 长按未处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 长按子项未处理
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击子项View
     * @param position 当前点击子项View位置
     */
    @Override
    public void onItemChildLongClick(IBaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 简单视图点击事件回调
     *
     * @param adapter  当前RecyclerAdapter
     * @param view     当前点击的view
     * @param position 当前点击view的位置
     */
    public abstract void onSimpleItemClick(IBaseRecyclerAdapter adapter, View view, int position);

}
