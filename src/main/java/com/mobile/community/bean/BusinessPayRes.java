/*
 * Carries the data for a payment request: the amount, app and beneficiary ids, a callback URL, the
 * disabled pay ways, an order number and a security code, each set and read without validation.
 */
package com.mobile.community.bean;

public class BusinessPayRes {
	/**
	 * The amount is stored as an int, so it cannot hold a fractional value; the unit is whatever
	 * the code that fills it uses.
	 */
	private int amount;
	private String appId;
	private String beneficiaryUid;
	private String callUrl;
	private String disablePayway;
	/**
	 * Unlike the other fields, orderNo has package access, so classes in this package can read or
	 * write it directly without the accessors.
	 */
	String orderNo;
	private String securityCode;

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getBeneficiaryUid() {
		return beneficiaryUid;
	}

	public void setBeneficiaryUid(String beneficiaryUid) {
		this.beneficiaryUid = beneficiaryUid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCallUrl() {
		return callUrl;
	}

	public void setCallUrl(String callUrl) {
		this.callUrl = callUrl;
	}

	public String getDisablePayway() {
		return disablePayway;
	}

	public void setDisablePayway(String disablePayway) {
		this.disablePayway = disablePayway;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
