/*
 * Lets SearchResultFragment tell its search pages to refresh.
 */
package com.jalvono.community.view.listener;

/**
 * 刷新
 *
 */
public interface ISearchRefreshListener {
    void onSearchRefresh();
}
