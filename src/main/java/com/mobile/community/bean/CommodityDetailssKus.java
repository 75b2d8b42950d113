/*
 * SKU entry that appears both in the skus list of CommodityDetails and as its defaultSku. It has
 * every field of CommodityDetailsDefaultSku, plus stock and limit text, a numeric limit, rebate
 * info and a carriage description. Each value is held exactly as it was set, with no checks.
 */
package com.mobile.community.bean;

public class CommodityDetailssKus {
	private String skuCode;
	/**
	 * The stock count and storeCountStr are stored separately, and nothing keeps the text in line
	 * with the number.
	 */
	private int storeCount;
	private String storeCountStr;
	/**
	 * As doubles, price and ratePrice store decimal amounts approximately, so sums and comparisons
	 * can show rounding error.
	 */
	private double price;
	private double ratePrice;
	private int defaultFlag;
	private String itemsStr;
	private String limitCountStr;
	private int limitCount;
	private int skuId;
	/**
	 * rebateInfo has package access, so classes in this package can read or replace it without the
	 * accessors; it is null until it is set.
	 */
	CommodityDetailssKusRebateInfo rebateInfo;
	private String carriageDesc;

	public String getCarriageDesc() {
        return carriageDesc;
    }

    public void setCarriageDesc(String carriageDesc) {
        this.carriageDesc = carriageDesc;
    }

    public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public String getItemsStr() {
		return itemsStr;
	}

	public void setItemsStr(String itemsStr) {
		this.itemsStr = itemsStr;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getRatePrice() {
		return ratePrice;
	}

	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getLimitCountStr() {
		return limitCountStr;
	}

	public void setLimitCountStr(String limitCountStr) {
		this.limitCountStr = limitCountStr;
	}

	public String getStoreCountStr() {
		return storeCountStr;
	}

	public void setStoreCountStr(String storeCountStr) {
		this.storeCountStr = storeCountStr;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public CommodityDetailssKusRebateInfo getRebateInfo() {
		return rebateInfo;
	}

	public void setRebateInfo(CommodityDetailssKusRebateInfo rebateInfo) {
		this.rebateInfo = rebateInfo;
	}

}
