/*
 * Holds one list of CommunitySupport entries. The setter keeps the caller's reference, so outside
 * edits to that list show through the getter.
 */
package com.mobile.community.bean.business;

import java.util.List;

public class CommunitySupportRes{

	private List<CommunitySupport> infos;

	public List<CommunitySupport> getInfos() {
		return infos;
	}

	public void setInfos(List<CommunitySupport> infos) {
		this.infos = infos;
	}

}
