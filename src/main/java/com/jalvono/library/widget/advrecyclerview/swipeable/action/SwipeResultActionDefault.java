package com.jalvono.library.widget.advrecyclerview.swipeable.action;

/**
 * The row slides back to where it was.
 */
public class SwipeResultActionDefault extends SwipeResultAction {
    public SwipeResultActionDefault() {
        super(RESULT_ACTION_DEFAULT);
    }
}
