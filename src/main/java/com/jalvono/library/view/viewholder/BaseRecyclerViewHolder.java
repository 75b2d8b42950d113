/*
 * Plain base view holder, with no drag, swipe or expand support, that keeps a data binding and an
 * optional context for subclasses to use in onBindData.
 */
package com.jalvono.library.view.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseRecyclerViewHolder<T , B extends ViewDataBinding> extends BaseViewHolder {
    protected B mBinding;
    public Context mContext;

    public BaseRecyclerViewHolder(View itemView) {
        // Leaves mBinding null, so subclasses built this way must not use mBinding.
        super(itemView);
    }

    public BaseRecyclerViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseRecyclerViewHolder(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup root) {
        // The returned binding's root becomes itemView; mBinding is set by the chained
        // constructor, while mContext stays null here.
        this(DataBindingUtil.inflate(inflater, layoutId, root, false));
    }

    public BaseRecyclerViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root) {
        this(inflater, resource, root);
        mContext = context;
    }

    /**
     * 绑定数据
     * @param data
     */
    public abstract void onBindData(T data, int position);
}
