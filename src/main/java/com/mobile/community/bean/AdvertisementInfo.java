/*
 * Advertisement record that extends the shared image-bean type, so code that handles a list of
 * BaseImageBean can show ad images alongside other images; its remaining fields are plain id and
 * link data.
 */
package com.mobile.community.bean;

public class AdvertisementInfo extends BaseImageBean {

	private int adId;
	private String imageUrl;
	private String webLinkurl;
	private int linkType;
	private String androidLinkurl;
	
	/**
	 * Returns the same field as getImageUrl, so setting imageUrl changes both results.
	 */
	@Override
	public String getUrl() {
		return imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public String getWebLinkurl() {
		return webLinkurl;
	}
	public void setWebLinkurl(String webLinkurl) {
		this.webLinkurl = webLinkurl;
	}
	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
	public String getAndroidLinkurl() {
		return androidLinkurl;
	}
	public void setAndroidLinkurl(String androidLinkurl) {
		this.androidLinkurl = androidLinkurl;
	}
}
