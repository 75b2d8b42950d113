/*
 * Holds a list of RefundReason entries; infos stays null until set.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

public class RefundReasonRes {

	private List<RefundReason> infos;

	public List<RefundReason> getInfos() {
		return infos;
	}

	public void setInfos(List<RefundReason> infos) {
		this.infos = infos;
	}
}
