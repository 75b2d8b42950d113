/*
 * Holds a single QuestionItem in infos, despite the plural name; it is null until set.
 */
package com.mobile.community.bean.bighoursekeeper;

public class QuestionRes {

	private QuestionItem infos;

	public QuestionItem getInfos() {
		return infos;
	}

	public void setInfos(QuestionItem infos) {
		this.infos = infos;
	}

}
