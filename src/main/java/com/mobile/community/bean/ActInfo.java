/*
 * Mutable holder for an activity summary: two integer counts and an image URL, each read and
 * written through a plain getter and setter with no checks.
 */
package com.mobile.community.bean;

/** 活动信息*/
public class ActInfo {

	int activityCount;
	int applingCount;
	String imageUrl;
	
	public int getActivityCount() {
		return activityCount;
	}
	public void setActivityCount(int activityCount) {
		this.activityCount = activityCount;
	}
	public int getApplingCount() {
		return applingCount;
	}
	public void setApplingCount(int applingCount) {
		this.applingCount = applingCount;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
