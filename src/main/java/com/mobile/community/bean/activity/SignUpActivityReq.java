/*
 * Extends BaseBeanReq with an activityId and a list of SignUpPerson entries. Through
 * getMethodFromChild it reports a fixed remote method name.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseBeanReq;

import java.util.List;

public class SignUpActivityReq extends BaseBeanReq {
	private int activityId;
    private List<SignUpPerson> persons;
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public List<SignUpPerson> getPersons() {
		return persons;
	}
	public void setPersons(List<SignUpPerson> persons) {
		this.persons = persons;
	}
    
	/**
	 * Returns the same constant string on every call, whatever activityId or persons hold.
	 */
	@Override
	public String getMethodFromChild() {
		return "Linli.ActiveApplyService.submitActivityNew";
	}
}
