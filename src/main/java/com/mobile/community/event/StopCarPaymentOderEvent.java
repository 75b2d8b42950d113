/*
 * Holds one StopCarOrderItem, set by the constructor in a public field that callers can reassign.
 */
package com.mobile.community.event;

import com.mobile.community.bean.stopcar.StopCarOrderItem;

/**
 * 停车缴费成功事件
 *
 */
public class StopCarPaymentOderEvent {
    public StopCarOrderItem orderItem;

    public StopCarPaymentOderEvent(StopCarOrderItem orderItem) {
        this.orderItem = orderItem;
    }
}
