/*
 * Holds a consume order: order number, app and beneficiary ids, a random code, a callback URL, a
 * status and a pay price.
 */
package com.mobile.community.bean.membercard;

public class MemberCardConsumeOrder {
	/**
	 * {"orderNo":"1419936224220000","appId":"1","beneficiaryUid":
	 * "<BENEFICIARY_UID>", "statusInt":0}
	 */
	private String orderNo, appId, beneficiaryUid;

	/**
	 * Not in the sample above; like the other String fields it stays null when unset.
	 */
	private String randomCode;
	private String callbackUrl;

	/**
	 * statusInt and payPrice share one declaration; as ints they read 0 when unset, which cannot
	 * be told apart from a real zero.
	 */
	private int statusInt, payPrice;

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getStatusInt() {
		return statusInt;
	}

	public void setStatusInt(int statusInt) {
		this.statusInt = statusInt;
	}

	public String getBeneficiaryUid() {
		return beneficiaryUid;
	}

	public void setBeneficiaryUid(String beneficiaryUid) {
		this.beneficiaryUid = beneficiaryUid;
	}
}
