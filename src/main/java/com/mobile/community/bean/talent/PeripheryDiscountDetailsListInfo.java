/*
 * Carries a List of PeripheryDiscountDetailsItem in infos. The getter returns the stored list
 * itself, or null if it was never set.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class PeripheryDiscountDetailsListInfo {
	private List<PeripheryDiscountDetailsItem> infos;

	public List<PeripheryDiscountDetailsItem> getInfos() {
		return infos;
	}

	public void setInfos(List<PeripheryDiscountDetailsItem> infos) {
		this.infos = infos;
	}

}
