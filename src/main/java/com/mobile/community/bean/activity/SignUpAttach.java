/*
 * Plain holder for three strings that describe an attachment: attachKey, attachName and
 * attachFormat. Each is null until set, and the setters perform no checks.
 */
package com.mobile.community.bean.activity;

public class SignUpAttach {
	private String attachKey;	
	private String attachName;		
	private String attachFormat;	
	public String getAttachKey() {
		return attachKey;
	}
	public void setAttachKey(String attachKey) {
		this.attachKey = attachKey;
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
	public String getAttachFormat() {
		return attachFormat;
	}
	public void setAttachFormat(String attachFormat) {
		this.attachFormat = attachFormat;
	}
	
}
