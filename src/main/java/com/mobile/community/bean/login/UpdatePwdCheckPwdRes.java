/*
 * Holds one Boolean flag that stays null until set, so unboxing it without a check throws.
 */
package com.mobile.community.bean.login;

public class UpdatePwdCheckPwdRes {

	private Boolean isSet;

	public Boolean getIsSet() {
		return isSet;
	}

	public void setIsSet(Boolean isSet) {
		this.isSet = isSet;
	}
}
