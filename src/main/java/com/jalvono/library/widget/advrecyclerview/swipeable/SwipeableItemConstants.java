package com.jalvono.library.widget.advrecyclerview.swipeable;

public interface SwipeableItemConstants {
    int RESULT_NONE = 0;
    int RESULT_CANCELED = 1;
    int RESULT_SWIPED_LEFT = 2;
    int RESULT_SWIPED_UP = 3;
    int RESULT_SWIPED_RIGHT = 4;
    int RESULT_SWIPED_DOWN = 5;

    int REACTION_CAN_NOT_SWIPE_ANY = 0;
    /** Swipe to the left is allowed (the value BaseSwipeableRecyclerAdapter answers, 8194). */
    int REACTION_CAN_SWIPE_LEFT = (2 << 12) | 2;
}
