/*
 * Wraps one list of NeighborhoodActInfoItem under infos. getInfos hands back the stored list
 * itself, not a copy.
 */
package com.mobile.community.bean.circle;

import java.util.List;

/**
 *@Description: 邻圈活动返回
 */
public class NeighborhoodActInfosRes {
	
	
	List<NeighborhoodActInfoItem> infos;

	public List<NeighborhoodActInfoItem> getInfos() {
		return infos;
	}

	public void setInfos(List<NeighborhoodActInfoItem> infos) {
		this.infos = infos;
	}
	
	

}
