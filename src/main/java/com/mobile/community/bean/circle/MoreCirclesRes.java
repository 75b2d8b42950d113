/*
 * Wraps one package-private list of NeighborhoodCircle under infos, with a plain getter and
 * setter.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class MoreCirclesRes {
	List<NeighborhoodCircle> infos;

	public List<NeighborhoodCircle> getInfos() {
		return infos;
	}

	public void setInfos(List<NeighborhoodCircle> infos) {
		this.infos = infos;
	}
	
	
}
