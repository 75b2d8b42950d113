/*
 * Request bean carrying one community id, bound by its getMethodFromChild override to a fixed
 * service method name string.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseBeanReq;

public class ActInfoReq extends BaseBeanReq {

	int communityId;

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	@Override
	public String getMethodFromChild() {
		return "Linli.ActivityService.actInfo";
	}
}
