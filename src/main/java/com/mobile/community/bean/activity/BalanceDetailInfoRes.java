/*
 * Response bean holding a list of BalanceDetailInfo entries plus a total that is stored separately
 * and never derived from the list's size.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class BalanceDetailInfoRes {

	private List<BalanceDetailInfo> infos;

	private int total;

	public List<BalanceDetailInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<BalanceDetailInfo> infos) {
		this.infos = infos;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
