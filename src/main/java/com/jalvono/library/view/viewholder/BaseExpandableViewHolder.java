/*
 * Base view holder for expandable list items built on a data-binding object, optionally keeping
 * the Context it was created with. Subclasses implement onBindData and assign mContainer and
 * mDragHandle, which the getters return unchanged.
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

import com.jalvono.library.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseExpandableViewHolder<T, B extends ViewDataBinding> extends AbstractExpandableItemViewHolder {
    protected B mBinding;
    /**
     * Public, unlike in the draggable holders, so callers can read it; it is null unless the
     * four-argument constructor was used.
     */
    public Context mContext;
    protected View mDragHandle;
    protected View mContainer;

    public BaseExpandableViewHolder(View itemView) {
        super(itemView);
    }

    public BaseExpandableViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseExpandableViewHolder(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup root) {
        // Inflates with attachToRoot false and hands the binding to the binding constructor, which
        // stores it and passes its root up.
        this(DataBindingUtil.inflate(inflater, layoutId, root, false));
    }

    public BaseExpandableViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root) {
        this(inflater, resource, root);
        mContext = context;
    }

    /**
     * 绑定数据
     * @param data
     */
    public abstract void onBindData(T data, int position);

    @NonNull
    public View getContainerView() {
        return mContainer;
    }

    /**
     * For Dragging , this means the items which can be a drag button.
     */
    public View getDragHandle() {
        return mDragHandle;
    }
}
