/*
 * Drag, release, running and finish phases of refresh and load-more, each with its own constant.
 */
package com.jalvono.library.widget.smartrefresh.constant;

/**
 * States of a {@link com.jalvono.library.widget.smartrefresh.SmartRefreshLayout}.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish;

    /**
     * True while the content rests at, or slides to, an open position; the layout ignores touches
     * then.
     */
    public boolean isOpening() {
        return this == Refreshing || this == Loading || this == RefreshReleased || this == LoadReleased;
    }

    public boolean isDragging() {
        return this == PullDownToRefresh || this == PullUpToLoad || this == ReleaseToRefresh || this == ReleaseToLoad;
    }
}
