/*
 * Pairs the refund details of one order with the list of RefundReason choices; both are null until
 * set.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

public class RefundOrderInfoRes {

	private RefundOrderInfo orderInfo;
	/**
	 * Uses the same element type that RefundReasonRes holds.
	 */
	private List<RefundReason> reasons;

	public RefundOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(RefundOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<RefundReason> getReasons() {
		return reasons;
	}

	public void setReasons(List<RefundReason> reasons) {
		this.reasons = reasons;
	}
}
