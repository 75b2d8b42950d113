/*
 * Carries one SurveyVote in the field infos through a plain getter and setter.
 */
package com.mobile.community.bean.survey;

public class SurveyVoteRes {

	private SurveyVote infos;

	public SurveyVote getInfos() {
		return infos;
	}

	public void setInfos(SurveyVote infos) {
		this.infos = infos;
	}

}
