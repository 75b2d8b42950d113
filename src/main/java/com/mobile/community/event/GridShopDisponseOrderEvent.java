/*
 * Immutable pair of an integer order status and an OrderRecordItem, both fixed by the constructor;
 * the status is passed separately from the order object.
 */
package com.mobile.community.event;

import com.mobile.community.bean.gridshop.OrderRecordItem;

/**
 * 平台统一处理订单事件
 */
public class GridShopDisponseOrderEvent {

    public final int currentOrderStatus;
    public final OrderRecordItem order;

    public GridShopDisponseOrderEvent(int currentOrderStatus, OrderRecordItem order) {
        this.currentOrderStatus = currentOrderStatus;
        this.order = order;
    }

}
