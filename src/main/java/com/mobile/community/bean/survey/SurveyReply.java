/*
 * Carries one SurveyComment in a package-private infos field with plain accessors.
 */
package com.mobile.community.bean.survey;

public class SurveyReply {

	SurveyComment infos;

	public SurveyComment getInfos() {
		return infos;
	}

	public void setInfos(SurveyComment infos) {
		this.infos = infos;
	}

}
