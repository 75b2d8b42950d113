/*
 * Gives fragments the current search keyword to query with.
 */
package com.jalvono.community.view.listener;

public interface ISearchListener {
    String getKeyword();
}
