/*
 * Wraps a List of RecruitmentInfo in infos. The field is null until setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class RecruitmentInfosRes {
    private List<RecruitmentInfo> infos;

	public List<RecruitmentInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RecruitmentInfo> infos) {
		this.infos = infos;
	}
    
}
