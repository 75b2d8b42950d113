/*
 * Wraps a single list of FloorListItem entries in its infos field, which stays null until setInfos
 * is called.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class FloorList {
	
	private List<FloorListItem> infos;

	public List<FloorListItem> getInfos() {
		return infos;
	}

	public void setInfos(List<FloorListItem> infos) {
		this.infos = infos;
	}
}
