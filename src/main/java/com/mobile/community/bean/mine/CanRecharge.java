/*
 * Holds one int flag, isPayUserCanCharge, set and read unchanged with no checks.
 */
package com.mobile.community.bean.mine;

public class CanRecharge {
	private int isPayUserCanCharge;

	public int getIsPayUserCanCharge() {
		return isPayUserCanCharge;
	}

	public void setIsPayUserCanCharge(int isPayUserCanCharge) {
		this.isPayUserCanCharge = isPayUserCanCharge;
	}

}
