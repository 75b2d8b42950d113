/*
 * Base delegate adapter for a vlayout section. It returns the LayoutHelper given at construction
 * from onCreateLayoutHelper and binds each holder with the list element at its position. The item
 * count is either a fixed number or the list size.
 */
package com.jalvono.library.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.library.view.listener.OnItemClickListener;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.widget.vlayout.DelegateAdapter;
import com.jalvono.library.widget.vlayout.LayoutHelper;

import java.util.List;

public abstract class BaseVlayoutRecyclerAdapter<T> extends DelegateAdapter.Adapter<BaseRecyclerViewHolder> implements IBaseRecyclerAdapter {

    private Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    /**
     * Fixed item count; 0 means the list size is used.
     */
    protected int mCount;
    private LayoutHelper mLayoutHelper;

    public OnItemClickListener mOnItemClickListener;

    /**
     * mList is left unset here, and the item count is taken from count when it is non-zero.
     */
    public BaseVlayoutRecyclerAdapter(Context context, LayoutHelper helper, int count) {
        this.mContext = context;
        this.mLayoutHelper = helper;
        this.mInflater = LayoutInflater.from(context);
        mCount = count;
    }

    public BaseVlayoutRecyclerAdapter(Context context, LayoutHelper helper, List<T> list) {
        // Passes 0, so getItemCount falls back to the list size.
        this(context, helper, 0);
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onBindData(mList.get(position),position);
    }

    @Override
    public int getItemCount() {
        // With count 5, the result is 5 whatever the list holds. With count 0 and a three-element
        // list, it is 3. With count 0 and a null list, it is 0.
        return mCount == 0 ? (mList == null ? 0 : mList.size()) : mCount;
    }

    @Override
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    public abstract BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
