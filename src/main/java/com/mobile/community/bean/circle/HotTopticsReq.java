/*
 * Carries a communityId int and supplies BaseBeanReq with a fixed method name.
 */
package com.mobile.community.bean.circle;

import com.mobile.community.bean.BaseBeanReq;

/**
 *@Description: 热门话题请求
 */
public class HotTopticsReq extends BaseBeanReq {
	
	int communityId;

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	/**
	 * Returns the same constant on every call, whatever communityId holds.
	 */
	@Override
	public String getMethodFromChild() {
		return "Linli.CircleService.recommend";
	}

}
