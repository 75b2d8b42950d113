/*
 * Event object that carries one QuestionItem, set by the constructor and kept in a public field
 * that callers may reassign.
 */
package com.mobile.community.event;

import com.mobile.community.bean.bighoursekeeper.QuestionItem;

public class BigHoursePostQuestionEvent {
	public QuestionItem questionItem;

	public BigHoursePostQuestionEvent(QuestionItem questionItem) {
		this.questionItem = questionItem;
	}
}
