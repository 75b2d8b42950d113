package com.jalvono.library.widget.advrecyclerview.swipeable.action;

/**
 * The row stays moved to the side it was swiped to.
 */
public class SwipeResultActionMoveToSwipedDirection extends SwipeResultAction {
    public SwipeResultActionMoveToSwipedDirection() {
        super(RESULT_ACTION_MOVE_TO_SWIPED_DIRECTION);
    }
}
