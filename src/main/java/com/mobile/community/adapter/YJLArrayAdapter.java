/*
 * Generic list adapter that owns or wraps a data list, and its own mutators notify the view after
 * every change. getView creates a row through newView once and stores a ViewHolder in the row's
 * tag. The row then either binds itself, when it implements AdapterItemBinder, followed by
 * afterAutoBindData, or is bound through bindItemData with the holder. The holder caches child
 * views by id, so later binds skip findViewById.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 列表通用适配器：持有数据列表，按 item 布局（或 newView）创建行，行内子 View 由 ViewHolder 缓存，
 * 子类在 bindItemData 中绑定数据。行 View 自己实现 AdapterItemBinder 时由它自己绑定。
 */
public class YJLArrayAdapter<T> extends BaseAdapter {

    /**
     * 行 View 自己绑定数据时实现的接口
     */
    public interface AdapterItemBinder<T> {
        /**
         * item is null when position is past the end of the data.
         */
        void onBindItemData(View itemView, T item, int position, YJLArrayAdapter<T> adapter);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Never null after construction, because a null list is replaced by an empty ArrayList. A
     * non-null list is used as given, so outside changes to it show only after
     * notifyDataSetChanged.
     */
    protected List<T> mDataList;
    /**
     * The shorter constructors set this to 0. The default newView inflates this id, so with 0 a
     * subclass must supply its own newView.
     */
    protected int mItemLayoutId;

    public YJLArrayAdapter(Context context) {
        this(context, null, 0);
    }

    public YJLArrayAdapter(Context context, List<T> data) {
        this(context, data, 0);
    }

    public YJLArrayAdapter(Context context, List<T> data, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = data == null ? new ArrayList<T>() : data;
        mItemLayoutId = itemLayoutId;
    }

    public YJLArrayAdapter(Context context, List<T> data, int itemLayoutId, ListView listView,
                           AbsListView.OnScrollListener onScrollListener) {
        this(context, data, itemLayoutId);
        // The scroll listener is set only when both the list view and the listener are non-null.
        if (listView != null && onScrollListener != null) {
            listView.setOnScrollListener(onScrollListener);
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数据列表的副本（遍历时可以 remove）
     */
    public List<T> getData() {
        // Changes to the returned list neither reach the adapter nor trigger a redraw.
        return new ArrayList<T>(mDataList);
    }

    /**
     * 适配器当前持有的数据列表本身（修改它会改变适配器的数据）
     */
    public List<T> getOriginalData() {
        return mDataList;
    }

    public boolean isEmpty() {
        return mDataList.isEmpty();
    }

    public void add(T item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void insert(T item, int index) {
        // index must lie in 0..size, as List.add requires; otherwise the list throws before any
        // notify.
        mDataList.add(index, item);
        notifyDataSetChanged();
    }

    public void set(int index, T item) {
        mDataList.set(index, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        // A null collection adds nothing, but listeners are still notified.
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        if (items != null) {
            Collections.addAll(mDataList, items);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(Collection<? extends T> items) {
        // The adapter's own list is never cleared here, because clearing it first would empty the
        // collection about to be copied back.
        if (items == mDataList) {
            notifyDataSetChanged();
            return;
        }
        mDataList.clear();
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes the first element equal to item. If none matches, the list is unchanged but
        // listeners are still notified.
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * An int argument picks this overload, so when T is Integer, pass an Integer object to remove
     * by value.
     */
    public void remove(int index) {
        mDataList.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建一行的 View；默认按构造时给的 item 布局创建，子类可自己创建
     */
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself; parent only supplies
        // the layout params.
        return inflater.inflate(mItemLayoutId, parent, false);
    }

    /**
     * 绑定一行的数据
     */
    public void bindItemData(View itemView, T data, ViewHolder holder) {
    }

    /**
     * 行 View 自己绑定数据（AdapterItemBinder）之后调用
     */
    protected void afterAutoBindData(View view, int position) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(mInflater, position, parent);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        // Position and parent are refreshed on every bind, because a recycled row moves between
        // positions.
        holder.parent = parent;
        // A subclass may show cells past the data (an "add" cell); those get no item.
        T item = position < mDataList.size() ? getItem(position) : null;
        // A row that binds itself skips bindItemData, but its holder is still created and updated.
        if (convertView instanceof AdapterItemBinder) {
            ((AdapterItemBinder<T>) convertView).onBindItemData(convertView, item, position, this);
            afterAutoBindData(convertView, position);
        } else {
            bindItemData(convertView, item, holder);
        }
        return convertView;
    }

    /**
     * 一行的子 View 缓存，保存在行 View 的 tag 中
     */
    public static class ViewHolder {

        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<>();
        int mPosition;
        /** 行 View */
        public final View itemView;
        /** 最近一次 getView 传入的父容器 */
        public ViewGroup parent;

        public ViewHolder(View convertView) {
            mConvertView = convertView;
            itemView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public int getPosition() {
            return mPosition;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // The first request for an id runs findViewById on the row and stores the result;
            // later requests return the stored view.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException at the caller's assignment.
            return (V) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public ViewHolder setTextColor(int viewId, int color) {
            TextView view = getView(viewId);
            view.setTextColor(color);
            return this;
        }

        public ViewHolder setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        /**
         * visible 为 false 时 GONE
         */
        public ViewHolder setVisibility(int viewId, boolean visible) {
            // The view also gives up its space in the layout.
            return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
        }

        public ViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public ViewHolder setBackgroundResource(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        public ViewHolder loadImage(int viewId, String url) {
            ImageView view = getView(viewId);
            // Uses the instance from YjlImageLoader.getInstance() with no display options passed.
            YjlImageLoader.getInstance().displayImage(url, view);
            return this;
        }

        public ViewHolder loadImage(int viewId, String url, DisplayImageOptions options) {
            ImageView view = getView(viewId);
            YjlImageLoader.getInstance().displayImage(url, view, options);
            return this;
        }
    }
}
