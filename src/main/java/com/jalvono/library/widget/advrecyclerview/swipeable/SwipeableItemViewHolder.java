package com.jalvono.library.widget.advrecyclerview.swipeable;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A row that can be swiped: the view that moves and the state of its last swipe.
 */
public interface SwipeableItemViewHolder {
    void setSwipeStateFlags(int flags);

    int getSwipeStateFlags();

    void setSwipeResult(int result);

    int getSwipeResult();

    @NonNull
    View getSwipeableContainerView();
}
