/*
 * Base view holder for draggable list items that wraps a data-binding object, inflating it from a
 * layout resource when given an inflater, and leaves binding each item's data to subclasses
 * through onBindData.
 */
package com.jalvono.library.view.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseDraggableViewHolder<T , B extends ViewDataBinding> extends AbstractDraggableItemViewHolder {
    /**
     * Stays null if the holder was made from a bare View.
     */
    protected B mBinding;
    protected Context mContext;

    public BaseDraggableViewHolder(View itemView) {
        super(itemView);
    }

    public BaseDraggableViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseDraggableViewHolder(LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        this(DataBindingUtil.inflate(inflater, resource, root, false));
    }

    public BaseDraggableViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        this(inflater, resource, root);
        // Context is assigned after the chained constructors finish, so it is still null while
        // they run.
        mContext = context;
    }

    /**
     * 绑定数据
     * @param data
     */
    public abstract void onBindData(T data, int position);
}
