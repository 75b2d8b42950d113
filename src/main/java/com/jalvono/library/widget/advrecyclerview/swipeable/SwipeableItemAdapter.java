package com.jalvono.library.widget.advrecyclerview.swipeable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.jalvono.library.widget.advrecyclerview.swipeable.action.SwipeResultAction;

/**
 * What an adapter answers to a swipe: which directions a touch may swipe, and what a finished swipe
 * does to the item.
 */
public interface SwipeableItemAdapter<T extends RecyclerView.ViewHolder> {

    int onGetSwipeReactionType(@NonNull T holder, int position, int x, int y);

    void onSwipeItemStarted(@NonNull T holder, int position);

    void onSetSwipeBackground(@NonNull T holder, int position, int type);

    @Nullable
    SwipeResultAction onSwipeItem(@NonNull T holder, int position, int result);
}
