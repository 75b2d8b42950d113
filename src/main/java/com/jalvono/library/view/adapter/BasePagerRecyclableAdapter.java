/*
 * Pager adapter for a ViewPager nested inside a vlayout list. It is built with the parent delegate
 * adapter and a shared RecycledViewPool, and its page count comes from the list it is given.
 */
package com.jalvono.library.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.widget.vlayout.RecyclablePagerAdapter;

import java.util.List;

/**
 * ===============================================
 *
 * @describe 支持Vlayout的ViewPager 适配器  ViewPager需要嵌套在Vlayout中
 * <p>
 * ===============================================
 */
public abstract class BasePagerRecyclableAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclablePagerAdapter<VH> implements IBaseRecyclerAdapter {

    protected List<T> mList;

    public BasePagerRecyclableAdapter(BaseVlayoutRecyclerAdapter layoutAdapter, RecyclerView.RecycledViewPool viewPool,List<T> list) {
        super(layoutAdapter, viewPool);
        // The list is kept by reference. A null list gives zero pages through getCount.
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every page reports view type 0, so all pages share one pool of holders.
        return 0;
    }

    @Override
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


}
