/*
 * Wraps a List of RechargeRecordInfo in the field infos, which stays null until setInfos is
 * called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class RechargeRecordInfoRes {
	 private List<RechargeRecordInfo> infos;

	public List<RechargeRecordInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RechargeRecordInfo> infos) {
		this.infos = infos;
	}
	 
}
