/*
 * Wraps a List of VisitorAuthHistoryInfo in infos, which stays null until setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class VisitorAuthHistoryInfoRes {
	 private List<VisitorAuthHistoryInfo> infos;

	public List<VisitorAuthHistoryInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<VisitorAuthHistoryInfo> infos) {
		this.infos = infos;
	}
	 
}
