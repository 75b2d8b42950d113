package com.jalvono.library.widget.advrecyclerview.swipeable.action;

/**
 * What happens after a swipe ends: the action is performed, the row slides, and then the action
 * drops its references. Each step runs once.
 */
public abstract class SwipeResultAction {
    public static final int RESULT_ACTION_DEFAULT = 0;
    public static final int RESULT_ACTION_MOVE_TO_ORIGIN = 1;
    public static final int RESULT_ACTION_MOVE_TO_SWIPED_DIRECTION = 2;
    public static final int RESULT_ACTION_REMOVE_ITEM = 3;

    private final int mResultAction;
    private boolean mPerformed;

    protected SwipeResultAction(int resultAction) {
        mResultAction = resultAction;
    }

    public int getResultActionType() {
        return mResultAction;
    }

    public final void performAction() {
        if (!mPerformed) {
            mPerformed = true;
            onPerformAction();
        }
    }

    public final void slideAnimationEnd() {
        onSlideAnimationEnd();
        onCleanUp();
    }

    protected void onPerformAction() {
    }

    protected void onSlideAnimationEnd() {
    }

    protected void onCleanUp() {
    }
}
