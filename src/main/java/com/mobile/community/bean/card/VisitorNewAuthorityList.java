/*
 * Holds one list of VisitorNewAuthInfo under infos, which stays null until setInfos is called.
 */
package com.mobile.community.bean.card;

import java.util.List;

/**
 * @Description: 新版授权查询
 */
public class VisitorNewAuthorityList{

	private List<VisitorNewAuthInfo> infos;

	public List<VisitorNewAuthInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<VisitorNewAuthInfo> infos) {
		this.infos = infos;
	}

}
