/*
 * Carries an SMS channel number and message text as two Strings, both null until set. It has no
 * code or message fields, so it holds only the inner data of a reply like the sample.
 */
package com.mobile.community.bean.login;

public class MessageNumberAndContent {

	/*
	 * { "data": { "smsContent":
	 * "【示例应用】验证码1700，1分钟内输入有效，请勿向他人泄露，请勿回复。",
	 * "smsChannelNo": "10000000000" }, "code": "0", "msg_cn": "短信发送中",
	 * "msg_en": "Sending Message" }
	 */
	private String smsChannelNo;

	private String smsContent;

	public String getSmsChannelNo() {
		return smsChannelNo;
	}

	public void setSmsChannelNo(String smsChannelNo) {
		this.smsChannelNo = smsChannelNo;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

}
