/*
 * Immutable holder for a single introduction string, set at construction.
 */
package com.mobile.community.event;

public class GridShopEditStoreEvent {

    public final String  introduction;

    public GridShopEditStoreEvent(String introduction) {
        this.introduction = introduction;
    }
}
