/*
 * Base view holder for list items that can be both dragged and swiped. It holds a data binding,
 * inflated from a layout when given an inflater, and an optional context. Subclasses fill in
 * onBindData and must assign mContainer (the swiped view) and mDragHandle, because nothing here
 * sets them and the getters return them as they are.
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

import com.jalvono.library.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseDraggableSwipeableViewHolder<T , B extends ViewDataBinding> extends AbstractDraggableSwipeableItemViewHolder {
    /**
     * Null when built from the plain View constructor; set by every constructor that takes or
     * inflates a binding.
     */
    protected B mBinding;
    protected Context mContext;
    protected View mDragHandle;
    protected View mContainer;

    public BaseDraggableSwipeableViewHolder(View itemView) {
        super(itemView);
    }

    public BaseDraggableSwipeableViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseDraggableSwipeableViewHolder(LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        // attachToRoot is false because the recycler view adds the item view itself; root only
        // supplies the layout params.
        this(DataBindingUtil.inflate(inflater, resource, root, false));
    }

    public BaseDraggableSwipeableViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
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
    public View getSwipeableContainerView() {
        return mContainer;
    }

    /**
     * For Dragging , this means the items which can be a drag button.
     */
    public View getDragHandle() {
        return mDragHandle;
    }
}
