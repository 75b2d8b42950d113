/*
 * Response bean wrapping a list of CouponInfo entries with a separately stored int total.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class CouponInfoRes {

	private List<CouponInfo> infos;
	private int total;

	public List<CouponInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<CouponInfo> infos) {
		this.infos = infos;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
