/*
 * Holds one coupon batch for a seller and converts it into a PeripheryPreferentialItem through
 * to(). Fields are filled through plain setters with no checks. to() reads them back through the
 * getters and builds a fresh item on every call, leaving this object unchanged.
 */
package com.mobile.community.bean.talent;

import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;

public class PeripheryDiscountDetailsItem {

	private String batchName;// string 批次名称
	private long validDateFrom;// Number 有限使用开始
	private long validDateTo;// number 有限使用结束
	private int sellerId;// number 商家ID
	private int batchId;// number 批次ID
	private int quantity;// number 数量
	private int useQuantity;// number 已领数量
	private String receiveRemark;// string 优惠券说明
	/**
	 * Ends up as the target item's sellerImage in to(), not in a field of the same name.
	 */
	private String defaultImgurl;// 图片地址
	
	/**
	 * No setter validates this against 0 or 1. to() copies whatever int is stored.
	 */
	private int couponsType; //优惠卷类型 0代金券(默认) 1折扣券
	
	private long limitUseBalance; //"代金券-满减规则"
	private long balance; //"代金券-抵扣金额，直接减掉"

	/**
	 * Creates a new PeripheryPreferentialItem on each call and passes all twelve fields to its
	 * setters. defaultImgurl is the only one renamed on the way, going to setSellerImage. Values
	 * are read through this class's getters and nothing is null-checked, so null Strings are
	 * passed on as null.
	 */
	public PeripheryPreferentialItem to() {
		PeripheryPreferentialItem item = new PeripheryPreferentialItem();

		item.setBatchName(this.getBatchName());
		item.setBatchId(this.getBatchId());
		item.setSellerImage(this.getDefaultImgurl());
		item.setValidDateFrom(this.getValidDateFrom());
		item.setValidDateTo(this.getValidDateTo());
		item.setSellerId(this.getSellerId());
		item.setReceiveRemark(this.getReceiveRemark());
		item.setCouponsType(this.getCouponsType());
		item.setLimitUseBalance(this.getLimitUseBalance());
		item.setBalance(this.getBalance());
		item.setQuantity(this.getQuantity());
		item.setUseQuantity(this.getUseQuantity());
		return item;
	}

	

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getReceiveRemark() {
		return receiveRemark;
	}

	public void setReceiveRemark(String receiveRemark) {
		this.receiveRemark = receiveRemark;
	}

	public long getValidDateFrom() {
		return validDateFrom;
	}

	public void setValidDateFrom(long validDateFrom) {
		this.validDateFrom = validDateFrom;
	}

	public String getDefaultImgurl() {
		return defaultImgurl;
	}

	public void setDefaultImgurl(String defaultImgurl) {
		this.defaultImgurl = defaultImgurl;
	}

	public long getValidDateTo() {
		return validDateTo;
	}

	public void setValidDateTo(long validDateTo) {
		this.validDateTo = validDateTo;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getBatchId() {
		return batchId;
	}

	public void setBatchId(int batchId) {
		this.batchId = batchId;
	}

	public int getCouponsType() {
		return couponsType;
	}

	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}

	public long getLimitUseBalance() {
		return limitUseBalance;
	}

	public void setLimitUseBalance(long limitUseBalance) {
		this.limitUseBalance = limitUseBalance;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}
	
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getUseQuantity() {
		return useQuantity;
	}

	public void setUseQuantity(int useQuantity) {
		this.useQuantity = useQuantity;
	}
}
