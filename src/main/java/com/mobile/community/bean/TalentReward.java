/*
 * Carries eight values: beneficiary uid, an int amount, order number, app and talent ids, callUrl,
 * securityCode and disablePayway. Every accessor stores or returns its field unchanged with no
 * validation, so callers handle formatting and checks.
 */
package com.mobile.community.bean;

public class TalentReward {

	private String beneficiaryUid;
	/**
	 * amount is a whole int, so it cannot hold a fractional value, and sender and receiver must
	 * agree on its unit.
	 */
	private int amount;
	private String orderNo;
	private String appId;
	private String talentId;
	private String callUrl;
	private String securityCode;
	private String disablePayway;

	public String getDisablePayway() {
		return disablePayway;
	}

	public void setDisablePayway(String disablePayway) {
		this.disablePayway = disablePayway;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getCallUrl() {
		return callUrl;
	}

	public void setCallUrl(String callUrl) {
		this.callUrl = callUrl;
	}

	public String getBeneficiaryUid() {
		return beneficiaryUid;
	}

	public void setBeneficiaryUid(String beneficiaryUid) {
		this.beneficiaryUid = beneficiaryUid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTalentId() {
		return talentId;
	}

	public void setTalentId(String talentId) {
		this.talentId = talentId;
	}

}
