/*
 * Wraps one list of Provices entries, with a plain getter and setter; infos is null until set.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

/**
 * 查询所有城市返回结果
 */
public class AddressProviceRes {
	private List<Provices> infos;

	public List<Provices> getInfos() {
		return infos;
	}

	public void setInfos(List<Provices> infos) {
		this.infos = infos;
	}
}
