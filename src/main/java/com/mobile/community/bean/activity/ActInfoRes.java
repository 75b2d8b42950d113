/*
 * Response bean with two counts and one image URL; the counts are primitive ints, so an instance
 * never given them reads 0 and the URL reads null.
 */
package com.mobile.community.bean.activity;

public class ActInfoRes{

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
