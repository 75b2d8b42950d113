/*
 * Wraps a single list of RoomHouseInfos entries in its infos field, which stays null until
 * setInfos is called.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class RoomHousehold {

	private List<RoomHouseInfos> infos;

	public List<RoomHouseInfos> getInfos() {
		return infos;
	}

	public void setInfos(List<RoomHouseInfos> infos) {
		this.infos = infos;
	}
}
