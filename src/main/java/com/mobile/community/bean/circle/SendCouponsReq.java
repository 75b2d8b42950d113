/*
 * Holds coupon values as plain fields with getters and setters and no logic. Unlike the request
 * classes beside it, it does not extend BaseBeanReq.
 */
package com.mobile.community.bean.circle;

/**
 *@Description:优惠券请求
 */
public class SendCouponsReq {
	
	int coupons;
	int plCommon;
	int couponsType;
	String batchCode;
	/**
	 * The two balance fields are doubles, so amounts such as 0.1 are stored only approximately.
	 * Unset numbers stay 0 and batchCode stays null.
	 */
	double limitBalance;
	double balance;
	public int getCoupons() {
		return coupons;
	}
	public void setCoupons(int coupons) {
		this.coupons = coupons;
	}
	public int getPlCommon() {
		return plCommon;
	}
	public void setPlCommon(int plCommon) {
		this.plCommon = plCommon;
	}
	public int getCouponsType() {
		return couponsType;
	}
	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public double getLimitBalance() {
		return limitBalance;
	}
	public void setLimitBalance(double limitBalance) {
		this.limitBalance = limitBalance;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	

}
