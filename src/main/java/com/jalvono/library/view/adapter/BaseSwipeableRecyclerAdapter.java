/*
 * Adapter of swipeable items that links the swipe callbacks to a pinned flag on each item. Two
 * click listeners are created once in the constructor and forward clicks to the EventListener,
 * when one is set, with the row's item view. A swipe-left result returns an action that pins the
 * item and reports onItemPinned after the slide animation ends. Other results return an action
 * that unpins it. Item ids are the positions.
 */
package com.jalvono.library.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.library.view.viewholder.BaseSwipeableViewHolder;
import com.jalvono.library.widget.advrecyclerview.swipeable.SwipeableItem;
import com.jalvono.library.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.jalvono.library.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.jalvono.library.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.jalvono.library.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.jalvono.library.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.jalvono.library.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.jalvono.library.widget.advrecyclerview.utils.ViewUtils;

import java.util.List;

public abstract class BaseSwipeableRecyclerAdapter<T extends SwipeableItem, VH extends BaseSwipeableViewHolder> extends RecyclerView.Adapter<BaseSwipeableViewHolder>
		implements SwipeableItemAdapter<VH>, IBaseRecyclerAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;

	/**
	 * One shared instance for all holders, so binding a row doesn't allocate a listener.
	 */
	protected View.OnClickListener mSwipeableViewContainerOnClickListener;
	/**
	 * Forwards clicks on a view beneath the swipeable layer, together with the item view of the
	 * row that holds it.
	 */
	protected View.OnClickListener mUnderSwipeableViewButtonOnClickListener;
	protected EventListener mEventListener;

	public BaseSwipeableRecyclerAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		mSwipeableViewContainerOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwipeableViewContainerClick(v);
			}
		};
		mUnderSwipeableViewButtonOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUnderSwipeableViewButtonClick(v);
			}
		};

		// Ids come from getItemId, which returns the position.
		setHasStableIds(true);
	}

	public EventListener getEventListener() {
		return mEventListener;
	}

	public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;
	}

	private void onSwipeableViewContainerClick(View v) {
		if (mEventListener != null) {
			mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
		}
	}

	private void onUnderSwipeableViewButtonClick(View v) {
		if (mEventListener != null) {
			mEventListener.onUnderSwipeableViewButtonClicked(v, RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull BaseSwipeableViewHolder holder, int position) {
		// Set on every bind because holders are recycled across rows.
		holder.getSwipeableContainerView().setOnClickListener(mSwipeableViewContainerOnClickListener);
		holder.onBindData(mList.get(position),position);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}


	@Override
	public int onGetSwipeReactionType(@NonNull VH holder, int position, int x, int y) {
		// swipeable horizontally only when the touch hits the swipeable container
		if (ViewUtils.hitTest(holder.getSwipeableContainerView(), x, y)) {
			return 8194;
		} else {
			return 0;
		}
	}

	@Override
	public void onSetSwipeBackground(@NonNull VH holder, int position, int type) {

	}

	@Override
	public void onSwipeItemStarted(@NonNull VH holder, int position) {
		// Refreshes every row when a swipe begins.
		notifyDataSetChanged();
	}

	@Nullable
	@Override
	public SwipeResultAction onSwipeItem(@NonNull VH holder, int position, int result) {
		switch (result) {
			// swipe left
			case 2:
				return new SwipeLeftResultAction(this, position);
			default:
				// Any other result unpins the item at that position. When the position is
				// NO_POSITION, no action is returned.
				if (position != RecyclerView.NO_POSITION) {
					return new UnpinResultAction(this, position);
				} else {
					return null;
				}
		}
	}

	public T getItem(int position) {
		// Returns null for a null list or a position at or past the end.
		if (mList != null && position < mList.size()) return mList.get(position);
		return null;
	}

	@Override
	public int getHeaderLayoutCount() {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, e.g. the item at position 3 gets id 3.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports the same view type.
		return 524416;
	}

	public interface EventListener {
		void onItemPinned(int position);

		void onItemViewClicked(View v);


		void onUnderSwipeableViewButtonClicked(View v, View parentView);
	}

	protected interface Swipeable extends SwipeableItemConstants {
	}

	/**
	 * Pins the item in onPerformAction and records whether it changed the flag.
	 * onSlideAnimationEnd then reports onItemPinned only for an item this action newly pinned.
	 */
	private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
		private BaseSwipeableRecyclerAdapter mAdapter;
		private final int mPosition;
		private boolean mSetPinned;

		SwipeLeftResultAction(BaseSwipeableRecyclerAdapter adapter, int position) {
			mAdapter = adapter;
			mPosition = position;
		}

		@Override
		protected void onPerformAction() {
			super.onPerformAction();

			SwipeableItem item = mAdapter.getItem(mPosition);

			if (!item.isPinned()) {
				item.setPinned(true);
				mAdapter.notifyItemChanged(mPosition);
				mSetPinned = true;
			}
		}

		@Override
		protected void onSlideAnimationEnd() {
			super.onSlideAnimationEnd();

			// mSetPinned stays false when the item was already pinned, so a repeated swipe left
			// fires no second callback.
			if (mSetPinned && mAdapter.mEventListener != null) {
				mAdapter.mEventListener.onItemPinned(mPosition);
			}
		}

		@Override
		protected void onCleanUp() {
			super.onCleanUp();
			// clear the references
			mAdapter = null;
		}
	}

	/**
	 * Clears the pinned flag and refreshes the row only when the item was pinned. An unpinned item
	 * causes no notification.
	 */
	private static class UnpinResultAction extends SwipeResultActionDefault {
		private BaseSwipeableRecyclerAdapter mAdapter;
		private final int mPosition;

		UnpinResultAction(BaseSwipeableRecyclerAdapter adapter, int position) {
			mAdapter = adapter;
			mPosition = position;
		}

		@Override
		protected void onPerformAction() {
			super.onPerformAction();

			SwipeableItem item = mAdapter.getItem(mPosition);

			if (item.isPinned()) {
				item.setPinned(false);
				mAdapter.notifyItemChanged(mPosition);
			}
		}

		@Override
		protected void onCleanUp() {
			super.onCleanUp();
			// clear the references
			mAdapter = null;
		}
	}
}
