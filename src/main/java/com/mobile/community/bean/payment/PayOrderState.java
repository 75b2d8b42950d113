/*
 * Reply holding an order's status as a read-only string.
 */
package com.mobile.community.bean.payment;

public class PayOrderState {
    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }
}
