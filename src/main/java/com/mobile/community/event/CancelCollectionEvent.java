/*
 * Holds one NeighborhoodItem through a getter and setter; with no constructor argument, the item
 * stays null until setItem is called.
 */
package com.mobile.community.event;

import com.mobile.community.bean.neighborhood.NeighborhoodItem;

/**
 * 取消收藏事件
 *
 */
public class CancelCollectionEvent {
	
	private NeighborhoodItem item;

	public NeighborhoodItem getItem() {
		return item;
	}

	public void setItem(NeighborhoodItem item) {
		this.item = item;
	}

}
