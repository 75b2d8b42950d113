/*
 * Response bean holding a list of IntegralDetailInfo entries and an int total kept apart from the
 * list's size.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class IntegralDetailInfoRes {

	private List<IntegralDetailInfo> infos;
	private int total;

	public List<IntegralDetailInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<IntegralDetailInfo> infos) {
		this.infos = infos;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}


}
