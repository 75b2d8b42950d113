/*
 * Response bean wrapping one list of HomeViewInfo entries, null until set.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class HomeViewInfosRes {

	private List<HomeViewInfo> infos;

	public List<HomeViewInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<HomeViewInfo> infos) {
		this.infos = infos;
	}

}
