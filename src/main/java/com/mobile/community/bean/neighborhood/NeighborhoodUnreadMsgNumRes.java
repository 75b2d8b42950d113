/*
 * Holds a single int value named infos, with a plain getter and setter.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodUnreadMsgNumRes {

	private int infos;

	public int getInfos() {
		return infos;
	}

	public void setInfos(int infos) {
		this.infos = infos;
	}

}
