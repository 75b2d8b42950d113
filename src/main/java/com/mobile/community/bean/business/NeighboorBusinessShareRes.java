/*
 * Holds one seller's listing as plain mutable properties: map coordinates, counts for likes,
 * unlikes, reviews and trades, several int flags, text fields and a list of ActiveInfo entries.
 * Each getter returns its field as stored and each setter overwrites it without checks. Nothing
 * ties the counts to likeRate or the flags to each other.
 */
package com.mobile.community.bean.business;

import java.util.List;

public class NeighboorBusinessShareRes {

	/**
	 * The coordinates are doubles that default to 0.0, so an unset location reads as 0,0 rather
	 * than as missing.
	 */
	private double locationX; 
	
	private double locationY; 
	
	private int  likeCount;
	
	private int  unlikeCount;
	
	/**
	 * This flag and those below are ints rather than booleans, so any value is accepted and an
	 * unset flag reads as 0.
	 */
	private int  officialFlag;
	
	/**
	 * Distance is held as text, not a number. Nothing here parses, converts or formats it.
	 */
	private String distance;
	
	private String locationName;
	
	private int  reviewCount;
	
	/**
	 * likeRate is also text and is not computed from likeCount and unlikeCount. The three values
	 * can disagree if they are set separately.
	 */
	private String likeRate;
	
	private String phone;
	
	private String imageUrl;
	
	private String keyword;
	
	private String sellerName;
	
	private int sellerId;
	
	private String shareUrl;
	
	/**
	 * The list reference is stored as given. It may be null and is shared with whoever passed it
	 * in.
	 */
	private List<ActiveInfo> activeInfos;
	
	private int  hotFlag;
	
	private int hateFlag;
	
	public int getHateFlag() {
		return hateFlag;
	}

	public void setHateFlag(int hateFlag) {
		this.hateFlag = hateFlag;
	}

	/**
	 * likeFlag's accessors sit here while the field itself is declared further down. Methods may
	 * use a field before its declaration, so this compiles.
	 */
	public int getLikeFlag() {
		return likeFlag;
	}

	public void setLikeFlag(int likeFlag) {
		this.likeFlag = likeFlag;
	}

	private int likeFlag;
	
	private int  doanyFlag;
	
	private int  tradingCount;
	
	private int  recomandFlag;

	public double getLocationX() {
		return locationX;
	}

	public void setLocationX(double locationX) {
		this.locationX = locationX;
	}

	public double getLocationY() {
		return locationY;
	}

	public void setLocationY(double locationY) {
		this.locationY = locationY;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getOfficialFlag() {
		return officialFlag;
	}

	public void setOfficialFlag(int officialFlag) {
		this.officialFlag = officialFlag;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public void setUnlikeCount(int unlikeCount) {
		this.unlikeCount = unlikeCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLikeRate() {
		return likeRate;
	}

	public void setLikeRate(String likeRate) {
		this.likeRate = likeRate;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(int hotFlag) {
		this.hotFlag = hotFlag;
	}

	public int getDoanyFlag() {
		return doanyFlag;
	}

	public void setDoanyFlag(int doanyFlag) {
		this.doanyFlag = doanyFlag;
	}

	public List<ActiveInfo> getActiveInfos() {
		return activeInfos;
	}

	public void setActiveInfos(List<ActiveInfo> activeInfos) {
		this.activeInfos = activeInfos;
	}

	public int getTradingCount() {
		return tradingCount;
	}

	public void setTradingCount(int tradingCount) {
		this.tradingCount = tradingCount;
	}

	public int getRecomandFlag() {
		return recomandFlag;
	}

	public void setRecomandFlag(int recomandFlag) {
		this.recomandFlag = recomandFlag;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
