/*
 * Response bean carrying a single int type value, 0 when never set.
 */
package com.mobile.community.bean.activity;

public class CollectCancelTopicRes {
	int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	

}
