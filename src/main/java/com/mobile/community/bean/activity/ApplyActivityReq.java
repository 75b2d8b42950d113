/*
 * Request bean pairing an activity id with the SignUpPerson entries to submit for it. setPersons
 * stores the caller's list itself rather than a copy, so later changes to that list show up in
 * this request.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseBeanReq;

import java.io.Serializable;
import java.util.List;

public class ApplyActivityReq extends BaseBeanReq {
	
	private Serializable activityId; // 活动ID
	
	private List<SignUpPerson> persons; // 报名表单

	public Serializable getActivityId() {
		return activityId;
	}

	public void setActivityId(Serializable activityId) {
		this.activityId = activityId;
	}

	public List<SignUpPerson> getPersons() {
		return persons;
	}

	public void setPersons(List<SignUpPerson> persons) {
		this.persons = persons;
	}

	@Override
	public String getMethodFromChild() {
		return "Linli.ActiveApplyService.submitActivityNew";
	}
}
