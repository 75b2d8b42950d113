/*
 * Carries one list of CommunitySupportNews entries, stored and returned as the same reference and
 * null until set.
 */
package com.mobile.community.bean.business;

import java.util.List;

public class CommunitySupportNewsRes {

	private List<CommunitySupportNews> infos;

	public List<CommunitySupportNews> getInfos() {
		return infos;
	}

	public void setInfos(List<CommunitySupportNews> infos) {
		this.infos = infos;
	}

}
