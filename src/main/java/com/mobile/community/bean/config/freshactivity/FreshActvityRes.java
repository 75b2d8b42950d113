/*
 * Wraps a list of ActivityBean entries as infos, which stays null until setInfos runs.
 */
package com.mobile.community.bean.config.freshactivity;

import java.util.List;

public class FreshActvityRes {
	private List<ActivityBean> infos;

	public List<ActivityBean> getInfos() {
		return infos;
	}

	public void setInfos(List<ActivityBean> infos) {
		this.infos = infos;
	}

}
