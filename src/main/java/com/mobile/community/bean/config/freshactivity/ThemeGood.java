/*
 * Holds one good within a themed group as a serializable bean: identifiers, names, descriptions,
 * image and order links, prices and a display type. Its accessors only store and return fields,
 * and ThemeGoodGroup holds a list of these.
 */
package com.mobile.community.bean.config.freshactivity;

import java.io.Serializable;

public class ThemeGood implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across rebuilds as long as the
	 * value stays the same; changing it makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -4525941290696362763L;

	/**
	 * The long identifiers, activityTopicSkuId, goodsId, sellerId and skuId, are independent of
	 * each other; none is derived from another and each reads 0 until set.
	 */
	private long activityTopicSkuId;

	private String defaultImageUrl;

	private String goodsDesc;

	private long goodsId;

	private String goodsName;
	private String iconImageUrl;

	/**
	 * Stored as a bare int; this class defines and checks no allowed values, so any number is
	 * accepted and an unset value reads 0.
	 */
	private int iconShowType;
	private String orderUrl;
	private double price;

	private double ratePrice;

	private long sellerId;
	private long skuId;

	private String skuCode;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public long getActivityTopicSkuId() {
		return activityTopicSkuId;
	}

	public void setActivityTopicSkuId(long activityTopicSkuId) {
		this.activityTopicSkuId = activityTopicSkuId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getIconShowType() {
		return iconShowType;
	}

	public void setIconShowType(int iconShowType) {
		this.iconShowType = iconShowType;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getDefaultImageUrl() {
		return defaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		this.defaultImageUrl = defaultImageUrl;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public double getRatePrice() {
		return ratePrice;
	}

	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}

}
