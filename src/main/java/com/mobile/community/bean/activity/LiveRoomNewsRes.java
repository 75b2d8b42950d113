/*
 * Response bean wrapping one list of LiveRoomNews entries, null until set.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class LiveRoomNewsRes {

	private List<LiveRoomNews> infos;

	public List<LiveRoomNews> getInfos() {
		return infos;
	}

	public void setInfos(List<LiveRoomNews> infos) {
		this.infos = infos;
	}

}
