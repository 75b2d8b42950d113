/*
 * Wraps a list of FreshAddress entries as plain data; infos stays null until set.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

/**
 * 返回数据List<FreshAddress>
 */
public class FreshAddressRes {

	private List<FreshAddress> infos;

	public List<FreshAddress> getInfos() {
		return infos;
	}

	public void setInfos(List<FreshAddress> infos) {
		this.infos = infos;
	}
}
