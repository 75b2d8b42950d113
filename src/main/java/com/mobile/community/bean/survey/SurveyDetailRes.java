/*
 * Carries one Survey in the field infos through a plain getter and setter.
 */
package com.mobile.community.bean.survey;

public class SurveyDetailRes {

	private Survey infos;

	public Survey getInfos() {
		return infos;
	}

	public void setInfos(Survey infos) {
		this.infos = infos;
	}

}
