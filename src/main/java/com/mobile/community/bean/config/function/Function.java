/*
 * Holds one function entry's link data, h5Url, linkPageCode and params, along with an
 * activityClass string and an on/off flag, as a serializable bean.
 */
package com.mobile.community.bean.config.function;

import java.io.Serializable;

public class Function implements Serializable {
	private static final long serialVersionUID = 7472669200187454019L;
	private String activityClass;
	private String h5Url;
	private boolean isSwitch;
	private String linkPageCode;
	private String params;

	public String getLinkPageCode() {
		return linkPageCode;
	}

	public void setLinkPageCode(String linkPageCode) {
		this.linkPageCode = linkPageCode;
	}

	/**
	 * Under JavaBeans naming, isSwitch and setSwitch expose a property called switch, while the
	 * backing field itself is named isSwitch.
	 */
	public boolean isSwitch() {
		return isSwitch;
	}

	public void setSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(String activityClass) {
		this.activityClass = activityClass;
	}

}
