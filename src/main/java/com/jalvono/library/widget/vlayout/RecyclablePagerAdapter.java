/*
 * Lets a ViewPager reuse view holders. instantiateItem takes a holder of the page's view type from
 * the shared pool, or has the wrapped adapter create one, then binds it through the subclass and
 * adds its view. destroyItem removes the view and returns the holder to the pool. The holder
 * itself is the page key that isViewFromObject matches against views.
 */
package com.jalvono.library.widget.vlayout;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager adapter whose pages are RecyclerView view holders: pages are made by the given
 * adapter and, when they leave, parked in a pool to be bound again for later pages.
 */
public abstract class RecyclablePagerAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {

    private final RecyclerView.Adapter<VH> mAdapter;
    private final RecyclerView.RecycledViewPool mRecycledViewPool;

    public RecyclablePagerAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView.RecycledViewPool pool) {
        mAdapter = adapter;
        mRecycledViewPool = pool;
    }

    public abstract int getItemViewType(int position);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int itemViewType = getItemViewType(position);
        // The pool may hand back any holder of this view type with its old contents still shown,
        // so binding must set every visible field.
        VH holder = (VH) mRecycledViewPool.getRecycledView(itemViewType);
        if (holder == null) {
            holder = mAdapter.createViewHolder(container, itemViewType);
        }
        onBindViewHolder(holder, position);
        container.addView(holder.itemView, new android.support.v4.view.ViewPager.LayoutParams());
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only view holders, the keys instantiateItem returns, are removed and pooled.
        if (object instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            container.removeView(holder.itemView);
            mRecycledViewPool.putRecycledView(holder);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof RecyclerView.ViewHolder && ((RecyclerView.ViewHolder) object).itemView == view;
    }
}
