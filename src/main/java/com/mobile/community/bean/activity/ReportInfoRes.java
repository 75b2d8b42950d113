/*
 * Wraps a List of ReportInfo in infos, which is null until setInfos runs.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ReportInfoRes {
    private  List<ReportInfo> infos;

	public List<ReportInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<ReportInfo> infos) {
		this.infos = infos;
	}
    
}
