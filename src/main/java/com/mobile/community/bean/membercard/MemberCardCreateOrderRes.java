/*
 * Holds the data part of a create-order reply: order number, payee id, security code, callback URL
 * and app id, all Strings.
 */
package com.mobile.community.bean.membercard;

/**
 * Extends no response base class, so the code and messages shown in the sample's envelope are not
 * held here; all five fields share one declaration and stay null until set.
 */
public class MemberCardCreateOrderRes {
	// { "code": "0", "msg_cn": "成功", "msg_en": "success", "data": {
	// "orderNo":"1419943471015203", "payeeUid":
	// "<PAYEE_UID>", "securityCode":"<SECURITY_CODE>",
	// "callUrl":"http://pay.example/jsp/dm/member_prepay.action", "appId": "1" } }

	private String orderNo, payeeUid, securityCode, callUrl, appId;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayeeUid() {
		return payeeUid;
	}

	public void setPayeeUid(String payeeUid) {
		this.payeeUid = payeeUid;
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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
