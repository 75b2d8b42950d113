/*
 * Holds one grouped chat listing: a count of unread messages and the list of conversation entries.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class FloorGroup {
	
	private int waitReadCount;   //待读消息数
	
	/**
	 * Null until setInfos is called; nothing here creates an empty list.
	 */
	private List<FloorGroupItem> infos;

	public int getWaitReadCount() {
		return waitReadCount;
	}

	public void setWaitReadCount(int waitReadCount) {
		this.waitReadCount = waitReadCount;
	}

	public List<FloorGroupItem> getInfos() {
		return infos;
	}

	public void setInfos(List<FloorGroupItem> infos) {
		this.infos = infos;
	}

}
