package com.mobile.community.event;

/**
 * 刷新格之店
 */
public class GridShopRefreshStoreEvent {
}
