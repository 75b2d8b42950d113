/*
 * Wraps a list of Area under infos, which has package access rather than private.
 */
package com.mobile.community.bean;

import java.util.List;

public class NeighborCommunities  {
	
	 List<Area> infos;

	public List<Area> getInfos() {
		return infos;
	}

	public void setInfos(List<Area> infos) {
		this.infos = infos;
	}

}
