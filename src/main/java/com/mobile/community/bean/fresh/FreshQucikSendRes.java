/*
 * Holds a list of Goods entries as a plain holder; infos is null until set.
 */
package com.mobile.community.bean.fresh;

import com.mobile.community.bean.Goods;

import java.util.List;

public class FreshQucikSendRes {

	private List<Goods> infos;

	public List<Goods> getInfos() {
		return infos;
	}

	public void setInfos(List<Goods> infos) {
		this.infos = infos;
	}
}
