/*
 * Carries the name of a single vote option as one mutable string field.
 */
package com.mobile.community.bean;

/**
 * 投票
 */
public class Vote {
	
    String itemName;  //投票项名称

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
