/*
 * Immutable holder for a single phone string, fixed at construction.
 */
package com.mobile.community.event;

public class GridShopBuySuccessEvent {

    public final String phone;

    public GridShopBuySuccessEvent(String phone) {
        this.phone = phone;
    }
}
