package com.jalvono.library.view.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动RecyclerItem回调接口
 */
public interface OnItemDragListener {

    /**
     * 拖动开始回调接口
     *
     * @param holder 当前Holder
     * @param pos    当前holder位置
     */
    void onItemDragStart(RecyclerView.ViewHolder holder, int pos);

    /**
     * 移动RecyclerItem回调方法
     *
     * @param source     第一个Holder
     * @param sourcePos  第一个Holder位置
     * @param target     第二个Holder
     * @param targetPos  第二个Holder位置
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int sourcePos, RecyclerView.ViewHolder target, int targetPos);

    /**
     * 拖动结束回调接口
     *
     * @param holder 当前Holder
     * @param pos    当前holder位置
     */
    void onItemDragEnd(RecyclerView.ViewHolder holder, int pos);
}
