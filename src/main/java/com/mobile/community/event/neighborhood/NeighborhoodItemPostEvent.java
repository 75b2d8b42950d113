/*
 * Immutable holder for one NeighborhoodItem, set at construction and read through the public final
 * item field.
 */
package com.mobile.community.event.neighborhood;

import com.mobile.community.bean.neighborhood.NeighborhoodItem;

/**
 * 邻里圈发布事件
 */
public class NeighborhoodItemPostEvent {

    public final NeighborhoodItem item;

    public NeighborhoodItemPostEvent(NeighborhoodItem item) {
        this.item = item;
    }
}
