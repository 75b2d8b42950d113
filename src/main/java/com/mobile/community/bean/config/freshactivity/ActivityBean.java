/*
 * Holds one activity entry's data as a plain serializable bean: names, descriptions, image and
 * detail links, prices, counts and a set of time values, plus a nested JumpConfig carrying a link
 * target. Every member of the outer class is a field with a matching getter and setter that store
 * and return the value unchanged, with no validation or derivation. FreshActvityRes in the same
 * package carries a list of these beans.
 */
package com.mobile.community.bean.config.freshactivity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class's
 * shape; adding, removing or retyping members changes it, and instances serialized before such a
 * change will no longer deserialize.
 */
public class ActivityBean implements Serializable {
	/**
	 * Fields without an access modifier, such as this one, are package-private, so other classes
	 * in this package can read or write them directly without going through the setters.
	 */
	String activityName;
	private String detailUrl;
	/**
	 * The long, int and double fields default to 0 when never set, so a missing begin time, price
	 * or count reads back as 0 rather than as absent.
	 */
	long beginTime;
	double price;
	double activityPrice;
	String goodsDesc;
	/**
	 * Nothing in this bean computes differenceToBegin, differenceToEnd or durationTimes from
	 * beginTime and endTime; each is stored exactly as given.
	 */
	long differenceToBegin;
	int activityType;
	int storeCount;
	String goodsName;
	long actTimeId;
	private long goodsId;
	String activityRemk;
	private String activityDesc;
	/**
	 * Null until setJumpConfig is called; the getter returns the same reference it holds, so
	 * changes made through it are seen by this bean.
	 */
	JumpConfig jumpConfig;
	double ratePrice;
	private long endTime;
	int limitCount;
	private String activityImageUrl;// 配置  

	private long skuId;
	private long differenceToEnd;
	private long durationTimes;
	private long attendeesCount;
	private String logistics;
	private String goodsIcon;
	String itemsStr;

	public JumpConfig getJumpConfig() {
		return jumpConfig;
	}

	public void setJumpConfig(JumpConfig jumpConfig) {
		this.jumpConfig = jumpConfig;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public long getDifferenceToEnd() {
		return differenceToEnd;
	}

	public void setDifferenceToEnd(long differenceToEnd) {
		this.differenceToEnd = differenceToEnd;
	}

	public long getDurationTimes() {
		return durationTimes;
	}

	public void setDurationTimes(long durationTimes) {
		this.durationTimes = durationTimes;
	}

	public long getAttendeesCount() {
		return attendeesCount;
	}

	public void setAttendeesCount(long attendeesCount) {
		this.attendeesCount = attendeesCount;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public double getRatePrice() {
		return ratePrice;
	}

	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public String getActivityRemk() {
		return activityRemk;
	}

	public void setActivityRemk(String activityRemk) {
		this.activityRemk = activityRemk;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public double getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(double activityPrice) {
		this.activityPrice = activityPrice;
	}

	public long getActTimeId() {
		return actTimeId;
	}

	public void setActTimeId(long actTimeId) {
		this.actTimeId = actTimeId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getDifferenceToBegin() {
		return differenceToBegin;
	}

	public void setDifferenceToBegin(long differenceToBegin) {
		this.differenceToBegin = differenceToBegin;
	}

	public String getItemsStr() {
		return itemsStr;
	}

	public void setItemsStr(String itemsStr) {
		this.itemsStr = itemsStr;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}


	/**
	 * Declared as an inner rather than a static nested class, so each JumpConfig is tied to an
	 * enclosing ActivityBean and must be created through one, as in bean.new JumpConfig(); its
	 * three string fields are plain values, null until set.
	 */
	public class JumpConfig implements Serializable {

		private String h5Url;
		private String linkPageCode;
		private String params;

		public String getLinkPageCode() {
			return linkPageCode;
		}

		public void setLinkPageCode(String linkPageCode) {
			this.linkPageCode = linkPageCode;
		}

		public String getH5Url() {
			return h5Url;
		}

		public void setH5Url(String h5Url) {
			this.h5Url = h5Url;
		}

		public String getParams() {
			return params;
		}

		public void setParams(String params) {
			this.params = params;
		}
	}

}
