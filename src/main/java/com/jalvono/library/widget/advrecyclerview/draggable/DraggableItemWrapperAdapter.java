/*
 * Sits between a RecyclerView and the adapter being dragged, with positions matching one to one.
 * Creation, binding, item count, view types, ids and attach, detach and recycle calls go to the
 * wrapped adapter. An observer registered in the constructor re-sends every change notification of
 * the wrapped adapter as the same notification on this adapter, so the list hears about it. Before
 * each bind, and whenever setDraggingHolder changes the dragged row, drag state flags are written
 * into holders that implement DraggableItemViewHolder. release unregisters the observer and drops
 * both references, after which the item count is 0.
 */
package com.jalvono.library.widget.advrecyclerview.draggable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvono.library.widget.advrecyclerview.adapter.UnwrapPositionResult;
import com.jalvono.library.widget.advrecyclerview.adapter.WrapperAdapter;

import java.util.List;

/**
 * Passes the rows of the wrapped adapter through unchanged and writes the drag state into each
 * {@link DraggableItemViewHolder} it binds. Moves made by dragging are notified on this adapter.
 */
@SuppressWarnings("unchecked")
class DraggableItemWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WrapperAdapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mDraggingHolder;
    /**
     * This observer is the only link that carries the wrapped adapter's data changes to the
     * RecyclerView, which observes this wrapper instead.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A single-row move is forwarded as a move, and any larger block becomes a full
            // refresh, because notifyItemMoved moves exactly one row.
            if (itemCount == 1) {
                notifyItemMoved(fromPosition, toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    };

    DraggableItemWrapperAdapter(@NonNull RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Mirrors stable ids, since getItemId forwards to the wrapped adapter and the RecyclerView
        // checks this flag on the wrapper.
        setHasStableIds(adapter.hasStableIds());
        // Registered here and removed only in release, so an unreleased wrapper stays subscribed
        // to the wrapped adapter.
        mAdapter.registerAdapterDataObserver(mObserver);
    }

    @Nullable
    RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter;
    }

    /**
     * The row being dragged, or null when the drag ended; updates the flags of the rows on screen.
     */
    void setDraggingHolder(@Nullable RecyclerView.ViewHolder holder, @NonNull RecyclerView rv) {
        mDraggingHolder = holder;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only the flags of attached rows change here; rows bound later receive them in
            // onBindViewHolder.
            updateDragStateFlags(rv.getChildViewHolder(rv.getChildAt(i)));
        }
    }

    private void updateDragStateFlags(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof DraggableItemViewHolder)) {
            return;
        }
        // Flags come from the current dragging holder only: 0 when no drag is running, DRAGGING
        // (1) for the other rows during a drag, and DRAGGING plus IS_ACTIVE (3) for the dragged
        // row.
        int flags = 0;
        if (mDraggingHolder != null) {
            flags |= DraggableItemViewHolder.STATE_FLAG_DRAGGING;
            if (holder == mDraggingHolder) {
                flags |= DraggableItemViewHolder.STATE_FLAG_IS_ACTIVE;
            }
        }
        DraggableItemViewHolder draggable = (DraggableItemViewHolder) holder;
        // The IS_UPDATED bit is masked off before comparing, so only real state changes count. For
        // example, old 0 and new 3 store 3 with IS_UPDATED set, and the next bind in the same
        // state stores plain 3, clearing the bit.
        int old = draggable.getDragStateFlags() & ~DraggableItemViewHolder.STATE_FLAG_IS_UPDATED;
        draggable.setDragStateFlags(old != flags ? (flags | DraggableItemViewHolder.STATE_FLAG_IS_UPDATED) : flags);
    }

    @Override
    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds without payloads go through the payload variant, so the flags are updated in one
        // place for both paths.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The flags are written before the wrapped bind runs, so the holder can already see its
        // current drag state while it is being bound.
        updateDragStateFlags(holder);
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mAdapter != null) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mAdapter != null) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void unwrapPosition(@NonNull UnwrapPositionResult dest, int position) {
        // Positions pass through unchanged because this wrapper adds no rows and hides none.
        dest.adapter = mAdapter;
        dest.position = position;
    }

    @Override
    public void getWrappedAdapters(@NonNull List<RecyclerView.Adapter> adapters) {
        if (mAdapter != null) {
            adapters.add(mAdapter);
        }
    }

    @Override
    public void release() {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = null;
        // The dragging holder is cleared as well, so a released wrapper keeps no holder alive.
        mDraggingHolder = null;
    }
}
