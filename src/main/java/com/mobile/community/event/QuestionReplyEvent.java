/*
 * Pairs a QuestionItem with a ReplyItem; the constructor sets both, and they sit in public fields
 * that callers can reassign later.
 */
package com.mobile.community.event;

import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.bean.bighoursekeeper.ReplyItem;

public class QuestionReplyEvent {
	public QuestionItem questionItem;
	public ReplyItem replyItem;

	public QuestionReplyEvent(QuestionItem questionItem, ReplyItem replyItem) {
		this.questionItem = questionItem;
		this.replyItem = replyItem;
	}
}
