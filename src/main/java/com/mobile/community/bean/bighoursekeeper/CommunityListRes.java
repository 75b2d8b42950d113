/*
 * Wraps a response's list of CommunityItem entries in infos, which stays null until it is set.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.util.List;

public class CommunityListRes {
	private List<CommunityItem> infos;

	public List<CommunityItem> getInfos() {
		return infos;
	}

	public void setInfos(List<CommunityItem> infos) {
		this.infos = infos;
	}

}
