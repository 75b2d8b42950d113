/*
 * Called once a refresh or load starts; the callee later ends it with the matching finish call.
 */
package com.jalvono.library.widget.smartrefresh.listener;

import android.support.annotation.NonNull;

import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
