package com.jalvono.library.widget.advrecyclerview.swipeable;

/**
 * An item of a swipeable list that remembers whether it was left pinned open.
 */
public interface SwipeableItem {
    boolean isPinned();

    void setPinned(boolean pinned);
}
