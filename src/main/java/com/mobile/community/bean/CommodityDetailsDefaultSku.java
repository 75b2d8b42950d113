/*
 * SKU data for a product: code, stock count, price, rate price, default flag, item text and id,
 * each held exactly as it was set.
 */
package com.mobile.community.bean;

public class CommodityDetailsDefaultSku {
	private String skuCode;
	private int storeCount;
	/**
	 * price and ratePrice are doubles, so an amount such as 0.1 is stored as a binary
	 * approximation, and arithmetic on it can show rounding error.
	 */
	private double price;
	private int defaultFlag;
	private String itemsStr;
	private int skuId;
	private double ratePrice;
	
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

    public double getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(double ratePrice) {
        this.ratePrice = ratePrice;
    }
	

}
