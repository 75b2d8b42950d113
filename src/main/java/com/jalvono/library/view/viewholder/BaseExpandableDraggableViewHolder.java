/*
 * Base view holder for items in an expandable list that can also be dragged. It holds a data
 * binding and tracks the item's expand state, which the expandable adapter reads and writes
 * through the ExpandableItemViewHolder methods. Subclasses bind data in onBindData and assign the
 * public container, drag-handle and corner views, which the getters simply return.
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
import android.widget.ImageView;

import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableItemState;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.jalvono.library.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 *
 * @param <T>  绑定数据类型
 * @param <B>  databinding
 */

public abstract class BaseExpandableDraggableViewHolder<T, B extends ViewDataBinding> extends AbstractDraggableItemViewHolder
        implements ExpandableItemViewHolder {
    protected B mBinding;
    protected Context mContext;
    /**
     * Public, so adapters may set these directly as well as subclasses; nothing in this class
     * assigns them.
     */
    public View mDragHandle;
    public View mContainer;
    public ImageView mCornerView;
    /**
     * One state object per holder, created once and reused across rebinds; the flag getter and
     * setter both delegate to it, so getExpandState and the flags always agree.
     */
    private final ExpandableItemState mExpandState = new ExpandableItemState();

    public BaseExpandableDraggableViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BaseExpandableDraggableViewHolder(View itemView) {
        super(itemView);
    }

    public BaseExpandableDraggableViewHolder(LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
        // Inflated without attaching to root, because the recycler view adds the item view itself.
        this(DataBindingUtil.inflate(inflater, resource, root, false));
    }

    public BaseExpandableDraggableViewHolder(Context context, LayoutInflater inflater, @LayoutRes int resource, ViewGroup root){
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

    public ImageView getCornerView(){
        return mCornerView;
    }

    @Override
    public int getExpandStateFlags() {
        return mExpandState.getFlags();
    }

    @Override
    public void setExpandStateFlags(int flags) {
        mExpandState.setFlags(flags);
    }

    @NonNull
    @Override
    public ExpandableItemState getExpandState() {
        return mExpandState;
    }
}
