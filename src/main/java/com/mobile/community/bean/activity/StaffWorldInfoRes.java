/*
 * Wraps a List of StaffWorldInfo in infos, which stays null until setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class StaffWorldInfoRes {
	private List<StaffWorldInfo> infos;

	public List<StaffWorldInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<StaffWorldInfo> infos) {
		this.infos = infos;
	}
}
