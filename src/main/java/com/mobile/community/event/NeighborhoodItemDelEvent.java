/*
 * Immutable holder for one NeighborhoodItem, set by the constructor and exposed through a public
 * final field.
 */
package com.mobile.community.event;

import com.mobile.community.bean.neighborhood.NeighborhoodItem;

/**
 * 邻里圈监听删除事件
 */
public class NeighborhoodItemDelEvent {

    public final NeighborhoodItem neighborhoodItem;

    public NeighborhoodItemDelEvent(NeighborhoodItem neighborhoodItem) {
        this.neighborhoodItem = neighborhoodItem;
    }
}
