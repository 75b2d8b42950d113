/*
 * Starts drags of a RecyclerView's rows and applies them to the wrapped adapter. mTouchListener
 * only watches touches: it records where each gesture went down and which row is under it, and on
 * a move past the touch slop it asks mItemTouchHelper to drag that row. ItemTouchHelper itself
 * starts drags on long press when that is enabled. mCallback maps each holder to a position in
 * mWrapperAdapter through toWrapperPosition, and the DraggableItemAdapter behind it decides on
 * starting, dropping and moving. createWrappedAdapter and attachRecyclerView each work once until
 * release clears the shared state, and no drag can start before attachRecyclerView creates the
 * helper.
 */
package com.jalvono.library.widget.advrecyclerview.draggable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvono.library.widget.advrecyclerview.utils.WrapperAdapterUtils;

/**
 * Lets the user drag rows of the adapter given to {@link #createWrappedAdapter} to other places,
 * through an ItemTouchHelper. A drag starts on a long press, or when a touch on a row moves (see
 * the setters); the wrapped adapter, a {@link DraggableItemAdapter}, decides which rows may be
 * dragged and where they may go, and moves them in its data.
 */
public class RecyclerViewDragDropManager {

    /**
     * Null until attachRecyclerView and again after release; while it is null, onSelectedChanged
     * does not hand the dragged holder to the wrapper.
     */
    private RecyclerView mRecyclerView;
    private DraggableItemWrapperAdapter mWrapperAdapter;
    /**
     * Created in attachRecyclerView; while it is null, the touch listener starts no drags.
     */
    private ItemTouchHelper mItemTouchHelper;
    private NinePatchDrawable mShadowDrawable;
    private boolean mInitiateOnLongPress = false;
    /**
     * Read on every ACTION_MOVE, so a change takes effect even in the gesture under way.
     */
    private boolean mInitiateOnMove = true;
    /**
     * When false, canDropOver asks only onCheckInDraggableRange.
     */
    private boolean mCheckCanDrop = false;
    /**
     * Scaled touch slop in pixels, read from the RecyclerView's context in attachRecyclerView.
     */
    private int mTouchSlop;

    /** The touch that went down last, in RecyclerView coordinates, and the row under it. */
    private float mDownX;
    private float mDownY;
    /**
     * Cleared on up, on cancel and once a move has tried to start a drag, so each gesture makes at
     * most one such try.
     */
    private RecyclerView.ViewHolder mDownHolder;

    /**
     * Filled by getPadding on each shadow draw, so drawing allocates no Rect per frame.
     */
    private final Rect mShadowPadding = new Rect();

    /**
     * Never intercepts, since onInterceptTouchEvent always returns false; it only records the down
     * and may start a drag.
     */
    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    // Null when the touch lands between or outside rows; this listener then starts
                    // no drag for the gesture.
                    View child = rv.findChildViewUnder(mDownX, mDownY);
                    mDownHolder = (child != null) ? rv.getChildViewHolder(child) : null;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Either axis past the slop counts: with a slop of 8, a down at (100, 200) and
                    // a move to (103, 209) starts the drag, as 9 > 8.
                    if (mInitiateOnMove && mDownHolder != null
                            && (Math.abs(e.getX() - mDownX) > mTouchSlop || Math.abs(e.getY() - mDownY) > mTouchSlop)) {
                        RecyclerView.ViewHolder holder = mDownHolder;
                        // Cleared before trying, so when the adapter refuses (flags 0) the later
                        // moves of this gesture do not ask again.
                        mDownHolder = null;
                        // getDragFlags asks the adapter, using the down point, whether this touch
                        // may start a drag.
                        if (mItemTouchHelper != null && getDragFlags(rv, holder) != 0) {
                            mItemTouchHelper.startDrag(holder);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDownHolder = null;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private final ItemTouchHelper.Callback mCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
            // Drag directions only; the swipe flags are 0.
            return makeMovementFlags(getDragFlags(rv, holder), 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mInitiateOnLongPress;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swipe is off, which is why onSwiped below is left empty.
            return false;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            DraggableItemAdapter adapter = getDraggableAdapter();
            // Both holders are mapped to wrapper positions; rows that toWrapperPosition cannot map
            // give NO_POSITION and are refused.
            int from = toWrapperPosition(rv, current);
            int to = toWrapperPosition(rv, target);
            if (adapter == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            // The range check comes first, and onCheckCanDrop is asked only when it passes and
            // mCheckCanDrop is set.
            return adapter.onCheckInDraggableRange(from, to) && (!mCheckCanDrop || adapter.onCheckCanDrop(from, to));
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            DraggableItemAdapter adapter = getDraggableAdapter();
            int from = toWrapperPosition(rv, source);
            int to = toWrapperPosition(rv, target);
            // from == to would be a move in place, so nothing is reported.
            if (adapter == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) {
                return false;
            }
            // The adapter moves its data first, then the wrapper reports the same move in its own
            // positions, so the list and the data agree when RecyclerView rebinds.
            adapter.onMoveItem(from, to);
            mWrapperAdapter.notifyItemMoved(from, to);
            // true tells ItemTouchHelper the move was made, so it goes on tracking the row at its
            // new place.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            // Only the start of a drag hands the holder to the wrapper; when the drag ends this is
            // called with a null holder, and clearView does the clearing.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null && mWrapperAdapter != null && mRecyclerView != null) {
                mWrapperAdapter.setDraggingHolder(holder, mRecyclerView);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(rv, holder);
            if (mWrapperAdapter != null) {
                // Clears the dragged holder once ItemTouchHelper has finished with the row.
                mWrapperAdapter.setDraggingHolder(null, rv);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Drawn only while the finger still drags; during the settle animation
            // isCurrentlyActive is false and no shadow shows.
            if (mShadowDrawable != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                View v = holder.itemView;
                mShadowDrawable.getPadding(mShadowPadding);
                // The bounds follow the row shifted by dX and dY and grow by the nine-patch
                // padding: a row at (0, 100, 300, 180) with dY 40 and padding 10 on each side
                // gives (-10, 130, 310, 230).
                mShadowDrawable.setBounds(
                        (int) (v.getLeft() + dX) - mShadowPadding.left,
                        (int) (v.getTop() + dY) - mShadowPadding.top,
                        (int) (v.getRight() + dX) + mShadowPadding.right,
                        (int) (v.getBottom() + dY) + mShadowPadding.bottom);
                mShadowDrawable.draw(c);
            }
            // super applies dX and dY to the row view itself.
            super.onChildDraw(c, rv, holder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    /**
     * Wraps adapter, which must implement {@link DraggableItemAdapter}; give the result (or an outer
     * wrapper of it) to the RecyclerView.
     */
    @NonNull
    public RecyclerView.Adapter createWrappedAdapter(@NonNull RecyclerView.Adapter adapter) {
        // One wrapper per manager until release clears it.
        if (mWrapperAdapter != null) {
            throw new IllegalStateException("already have a wrapped adapter");
        }
        if (!(adapter instanceof DraggableItemAdapter)) {
            throw new IllegalArgumentException("adapter does not implement DraggableItemAdapter");
        }
        mWrapperAdapter = new DraggableItemWrapperAdapter(adapter);
        return mWrapperAdapter;
    }

    /**
     * Whether the adapter's onCheckCanDrop is asked before a row is moved to a place.
     */
    public void setCheckCanDropEnabled(boolean enabled) {
        mCheckCanDrop = enabled;
    }

    /**
     * A shadow drawn around the row being dragged.
     */
    public void setDraggingItemShadowDrawable(@Nullable NinePatchDrawable drawable) {
        mShadowDrawable = drawable;
    }

    public void setInitiateOnLongPress(boolean initiate) {
        // ItemTouchHelper reads this through isLongPressDragEnabled.
        mInitiateOnLongPress = initiate;
    }

    public void setInitiateOnMove(boolean initiate) {
        mInitiateOnMove = initiate;
    }

    /**
     * Starts listening to the RecyclerView's touches; call after its adapter is set.
     */
    public void attachRecyclerView(@NonNull RecyclerView rv) {
        if (mRecyclerView != null) {
            throw new IllegalStateException("RecyclerView instance has already been set");
        }
        mRecyclerView = rv;
        // The slop depends on screen density, so it comes from this RecyclerView's context.
        mTouchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        // All of the helper's decisions go through mCallback.
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(rv);
        rv.addOnItemTouchListener(mTouchListener);
    }

    public void release() {
        // Listener and helper are detached first; nulling the fields afterwards lets
        // createWrappedAdapter and attachRecyclerView run again.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
        }
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = null;
        mRecyclerView = null;
        mWrapperAdapter = null;
        mDownHolder = null;
        mShadowDrawable = null;
    }

    @Nullable
    private DraggableItemAdapter getDraggableAdapter() {
        if (mWrapperAdapter == null) {
            return null;
        }
        RecyclerView.Adapter adapter = mWrapperAdapter.getWrappedAdapter();
        // Null when the wrapped adapter is not draggable, which makes every callback refuse.
        return (adapter instanceof DraggableItemAdapter) ? (DraggableItemAdapter) adapter : null;
    }

    /**
     * The holder's position in the wrapper adapter; NO_POSITION for rows of outer wrappers
     * (headers) or rows not laid out.
     */
    private int toWrapperPosition(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition counts in the RecyclerView's outermost adapter; unwrapPosition turns
        // that into a position of mWrapperAdapter.
        if (position == RecyclerView.NO_POSITION || rv.getAdapter() == null || mWrapperAdapter == null) {
            return RecyclerView.NO_POSITION;
        }
        return WrapperAdapterUtils.unwrapPosition(rv.getAdapter(), mWrapperAdapter, position);
    }

    /**
     * The directions the holder's row may be dragged in; 0 when the adapter does not let the touch
     * start a drag.
     */
    @SuppressWarnings("unchecked")
    private int getDragFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
        DraggableItemAdapter adapter = getDraggableAdapter();
        int position = toWrapperPosition(rv, holder);
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return 0;
        }
        View v = holder.itemView;
        // The down point in the row's own coordinates, less any translation already on the view: a
        // down at x 150 on a row with left 100 and translationX 20 gives x 30.
        int x = (int) (mDownX - v.getLeft() - v.getTranslationX());
        int y = (int) (mDownY - v.getTop() - v.getTranslationY());
        if (!adapter.onCheckCanStartDrag(holder, position, x, y)) {
            return 0;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it extends it; grid rows
        // may move in all four directions.
        if (lm instanceof GridLayoutManager) {
            return ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Vertical lists and any other layout manager drag up and down.
        return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }
}
