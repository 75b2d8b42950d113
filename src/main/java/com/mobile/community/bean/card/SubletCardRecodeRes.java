/*
 * Wraps one list of SubletCardRecode under infos. getInfos returns the stored list itself, so
 * edits to that list change this object.
 */
package com.mobile.community.bean.card;

import java.util.List;

/**
 *@Description: 已转租的停车卡Bean
 */
public class SubletCardRecodeRes {
	 
    private List<SubletCardRecode> infos;

	public List<SubletCardRecode> getInfos() {
		return infos;
	}

	public void setInfos(List<SubletCardRecode> infos) {
		this.infos = infos;
	}
	

}
