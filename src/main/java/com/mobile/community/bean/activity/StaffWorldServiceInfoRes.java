/*
 * Wraps a List of StaffWorldServiceInfo in infos. The list stays null until setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class StaffWorldServiceInfoRes {
	private List<StaffWorldServiceInfo> infos;

	public List<StaffWorldServiceInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<StaffWorldServiceInfo> infos) {
		this.infos = infos;
	}
}
