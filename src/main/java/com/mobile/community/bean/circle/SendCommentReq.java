/*
 * Carries an orderId and a list of SendComment reviews, and supplies BaseBeanReq with a fixed
 * method name.
 */
package com.mobile.community.bean.circle;

import com.mobile.community.bean.BaseBeanReq;

import java.util.List;

/**
 *@Description: 发表评论请求
 */
public class SendCommentReq extends BaseBeanReq{
	private int orderId;

	List<SendComment> reviews;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public List<SendComment> getReviews() {
		return reviews;
	}

	public void setReviews(List<SendComment> reviews) {
		this.reviews = reviews;
	}

	/**
	 * Returns a constant string whatever orderId or reviews hold.
	 */
	@Override
	public String getMethodFromChild() {
		return "Linli.TopicService.sendTopic";
	}

}
