/*
 * Request bean naming one activity by an id typed as Serializable, so a Long, a String or another
 * serializable id can be passed.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseBeanReq;

import java.io.Serializable;

/**活动详情*/
public class ActivityDetailReq extends BaseBeanReq {
	
	Serializable activityId;

	
	public Serializable getActivityId() {
		return activityId;
	}

	public void setActivityId(Serializable activityId) {
		this.activityId = activityId;
	}

	@Override
	public String getMethodFromChild() {
		return "Linli.ActivityService.activityDetail";
	}

}
