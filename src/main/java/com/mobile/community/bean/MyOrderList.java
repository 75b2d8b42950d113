/*
 * Wrapper holding a list of MyOrder under infos; the list is null until set.
 */
package com.mobile.community.bean;

import java.util.List;

public class MyOrderList {
	
	private List<MyOrder> infos;

	public List<MyOrder> getInfos() {
		return infos;
	}

	public void setInfos(List<MyOrder> infos) {
		this.infos = infos;
	}
}
