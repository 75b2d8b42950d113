/*
 * Event object that carries one QuestionItem, set by the constructor and kept in a public field
 * that stays reassignable.
 */
package com.mobile.community.event;

import com.mobile.community.bean.bighoursekeeper.QuestionItem;

public class BigHourseQuestionDeleteEvent {
	public QuestionItem questionItem;

	public BigHourseQuestionDeleteEvent(QuestionItem questionItem) {
		this.questionItem = questionItem;
	}
}
