/*
 * Holds a channel number and a login code, the inner data of a reply. It extends no response base
 * class, so it has no code or message fields.
 */
package com.mobile.community.bean.login;

public class OneKeyLoginCodeRes {

	/*
	 * { "data": { "channelNumber": "10000000000", "loginCode":
	 * "<LOGIN_CODE>" }, "code": "0", "msg_cn": "短信发送中",
	 * "msg_en": "Sending Message" }
	 */
	private String channelNumber;

	private String loginCode;

	public String getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

}
