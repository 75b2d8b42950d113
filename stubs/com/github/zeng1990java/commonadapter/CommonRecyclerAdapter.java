// Stand-in for the commonadapter library's CommonRecyclerAdapter: a RecyclerView adapter over a list with one row layout,
// item click and long-click listeners, and a load-more footer shown while the next page loads (asked for when the last
// row is bound and more is to come).
package com.github.zeng1990java.commonadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewHolder holder, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected final Context mContext;
    private final int layoutId;
    private final List<T> data;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int loadMoreLayoutId;
    private boolean hasLoadMore;
    private boolean loadingMore;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreLayoutId(int layoutId) {
        this.loadMoreLayoutId = layoutId;
    }

    public void setIsHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void onLoadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            notifyDataSetChanged();
        }
    }

    private boolean showsFooter() {
        return loadingMore && loadMoreLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOAD_MORE ? loadMoreLayoutId : layoutId;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            return;
        }
        bindData(holder, data.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                return onItemLongClickListener != null && pos != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(holder, pos);
            }
        });
        if (position == data.size() - 1 && hasLoadMore && !loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
