/*
 * Base view holder for swipeable list items that wraps a data binding and reports which view is
 * swiped. When built through an inflater, the swiped container defaults to the binding's root
 * view; subclasses can change it in setSwipeableContainerView and bind data in onBindData.
 */
package com.jalvono.library.view.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseSwipeableViewHolder<T , B extends ViewDataBinding> extends AbstractSwipeableItemViewHolder {
    protected B mBinding;
    protected Context mContext;
    protected View mContainer;

    public BaseSwipeableViewHolder(View itemView) {
        super(itemView);
    }

    public BaseSwipeableViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseSwipeableViewHolder(LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        this(DataBindingUtil.inflate(inflater, resource, root, false));
        // Runs after the binding constructor, so mBinding is already set; the View and binding
        // constructors leave mContainer null.
        mContainer = mBinding.getRoot();
    }

    public BaseSwipeableViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        this(inflater, resource, root);
        mContext = context;
    }

    /**
     * 绑定数据
     * @param data
     */
    public abstract void onBindData(T data, int position);

    /**
     * define the view that is swiped.
     */
    public abstract void setSwipeableContainerView();

    @NonNull
    @Override
    public View getSwipeableContainerView() {
        // Returns the inflated root unless a subclass reassigned mContainer.
        return mContainer;
    }
}
