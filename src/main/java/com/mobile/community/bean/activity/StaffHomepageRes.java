/*
 * Wraps a List of StaffHomepage in infos, which stays null until setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class StaffHomepageRes {
	 private List<StaffHomepage> infos;

    public List<StaffHomepage> getInfos() {
		return infos;
	}

	public void setInfos(List<StaffHomepage> infos) {
		this.infos = infos;
	}

   
}
