/*
 * Holds an unread count as an int, set by the constructor and changeable later through
 * setNoReadNum.
 */
package com.mobile.community.event;

public class HouseKeeperNumEvent {
	
	private int noReadNum;

	public HouseKeeperNumEvent(int noReadNum){
		this.noReadNum = noReadNum;
	}
	
	public int getNoReadNum() {
		return noReadNum;
	}

	public void setNoReadNum(int noReadNum) {
		this.noReadNum = noReadNum;
	}
}
