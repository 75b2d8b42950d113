/*
 * Carries one PDDetailsInfos in the field infos with plain accessors.
 */
package com.mobile.community.bean.talent;

public class PeripheryDiscountDetailsInfos {

	private PDDetailsInfos infos;

	public PDDetailsInfos getInfos() {
		return infos;
	}

	public void setInfos(PDDetailsInfos infos) {
		this.infos = infos;
	}
}
