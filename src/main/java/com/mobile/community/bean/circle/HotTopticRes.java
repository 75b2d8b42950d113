/*
 * Holds one list of HotToptic under infos; infos is null until setInfos runs.
 */
package com.mobile.community.bean.circle;

import java.util.List;

/**
 *@Description: 小区热门话题
 */
public class HotTopticRes {
	
	List<HotToptic> infos;

	public List<HotToptic> getInfos() {
		return infos;
	}

	public void setInfos(List<HotToptic> infos) {
		this.infos = infos;
	}
	

}
