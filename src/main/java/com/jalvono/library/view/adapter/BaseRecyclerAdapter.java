/*
 * Base RecyclerView adapter over a list. Each holder is bound by passing the element at its
 * position, and the position itself, to onBindData. The inflater is created once from the context,
 * and subclasses create the holders.
 */
package com.jalvono.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements IBaseRecyclerAdapter {
    public Context mContext;
    protected LayoutInflater mInflater;
    public List<T> mList;

    public BaseRecyclerAdapter(Context context, List<T> mList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onBindData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called on it.
        return mList == null ? 0 : mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Returns null when there is no list. An out-of-range position still throws from List.get.
     */
    public T getItem(int position) {
        if (mList == null) return null;
        return mList.get(position);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public int getHeaderLayoutCount() {
        // There are no header rows, so adapter positions map straight onto list indices.
        return 0;
    }

    @Override
    public abstract BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
