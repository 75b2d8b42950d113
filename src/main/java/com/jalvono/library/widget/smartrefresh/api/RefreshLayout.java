/*
 * Controls a caller uses on a pull-to-refresh container: configure load-more, attach the listener,
 * start a refresh, and end a refresh or a load. The setters return the layout for chaining.
 */
package com.jalvono.library.widget.smartrefresh.api;

import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh and pull-to-load-more container.
 */
public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    boolean autoRefresh(int delayed);

    RefreshState getState();
}
