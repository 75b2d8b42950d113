/*
 * Wraps a List of PropertyFeePrestoreRecordInfo in the field infos. The list stays null until
 * setInfos is called.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PropertyFeePrestoreRecordRes {

	 private List<PropertyFeePrestoreRecordInfo> infos;

	public List<PropertyFeePrestoreRecordInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<PropertyFeePrestoreRecordInfo> infos) {
		this.infos = infos;
	}

	    
}
