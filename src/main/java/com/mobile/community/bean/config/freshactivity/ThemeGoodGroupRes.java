/*
 * Wraps a list of ThemeGoodGroup entries as infos, null until setInfos is called.
 */
package com.mobile.community.bean.config.freshactivity;

import java.util.List;

public class ThemeGoodGroupRes {
	private List<ThemeGoodGroup> infos;

	public List<ThemeGoodGroup> getInfos() {
		return infos;
	}

	public void setInfos(List<ThemeGoodGroup> infos) {
		this.infos = infos;
	}

}
