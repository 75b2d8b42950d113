package com.jalvono.library.view.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动RecyclerItem回调接口
 * <p/>
 */
public interface OnItemSwipeListener {


    /**
     * 开始滑动
     *
     * @param holder 当前的Holder
     * @param pos    当前Holder位置
     */
    void onItemSwipeStart(RecyclerView.ViewHolder holder, int pos);


    /**
     * 滑动时回调
     *
     * @param c        canvas
     * @param holder   当前holder
     * @param dX       x轴偏移值
     * @param dY       y轴偏移值
     * @param isActive 是否正由用户操作
     */
    void onItemSwipeMoving(Canvas c, RecyclerView.ViewHolder holder, float dX, float dY, boolean isActive);

    /**
     * 滑动结束
     *
     * @param holder 当前holder
     * @param pos    当前Holder位置
     */
    void onItemSwiped(RecyclerView.ViewHolder holder, int pos);

    /**
     * 滑动复位
     *
     * @param holder 当前holder
     * @param pos    当前Holder位置
     */
    void clearView(RecyclerView.ViewHolder holder, int pos);
}
