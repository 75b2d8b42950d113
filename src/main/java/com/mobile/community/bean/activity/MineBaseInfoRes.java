/*
 * Gathers several account summaries into one response: balance and integral objects, two
 * certification results, the customer as a UserInfo, and a set of long counters. Nested objects
 * stay null when absent. Every long counter reads 0 when absent, so a missing count cannot be told
 * apart from a real zero.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.UserInfo;

public class MineBaseInfoRes {
	private MineBalanceInfo balance;
	/**
	 * 实名认证
	 */
	private RealnameAuthInfoRes unionPayCertification;
	/**
	 * 业主认证
	 */
	private HouseHoldAuthInfoRes residentCetification;
	private MineIntegralInfo integral;
	/**
	 * customer reuses the full UserInfo type, so its toJson and convertUser conversions apply to
	 * it directly.
	 */
	private UserInfo customer;
	private long mscCardTotal; //VIP卡数量
	private long totalCoupons; //优惠券数量
	private long totalGiftPkg; //礼包数量
	private long test;
	private long usableCouponCount; //黑卡抵用券直发数量
	
	public long getUsableCouponCount() {
		return usableCouponCount;
	}
	public void setUsableCouponCount(long usableCouponCount) {
		this.usableCouponCount = usableCouponCount;
	}
	public long getTest() {
		return test;
	}
	public void setTest(long test) {
		this.test = test;
	}
	public long getTotalGiftPkg() {
		return totalGiftPkg;
	}
	public void setTotalGiftPkg(long totalGiftPkg) {
		this.totalGiftPkg = totalGiftPkg;
	}
	public MineBalanceInfo getBalance() {
		return balance;
	}
	public void setBalance(MineBalanceInfo balance) {
		this.balance = balance;
	}
	public MineIntegralInfo getIntegral() {
		return integral;
	}
	public void setIntegral(MineIntegralInfo integral) {
		this.integral = integral;
	}
	public HouseHoldAuthInfoRes getResidentCetification() {
		return residentCetification;
	}
	public void setResidentCetification(
			HouseHoldAuthInfoRes residentCetification) {
		this.residentCetification = residentCetification;
	}

	/**
	 * The certification named unionPay is typed RealnameAuthInfoRes, and residentCetification is
	 * typed HouseHoldAuthInfoRes; the getter names follow the field names, not the types.
	 */
	public RealnameAuthInfoRes getUnionPayCertification() {
		return unionPayCertification;
	}

	public void setUnionPayCertification(
			RealnameAuthInfoRes unionPayCertification) {
		this.unionPayCertification = unionPayCertification;
	}

	public UserInfo getCustomer() {
		return customer;
	}
	public void setCustomer(UserInfo customer) {
		this.customer = customer;
	}
	public long getTotalCoupons() {
		return totalCoupons;
	}
	public void setTotalCoupons(long totalCoupons) {
		this.totalCoupons = totalCoupons;
	}
	public long getMscCardTotal() {
		return mscCardTotal;
	}
	public void setMscCardTotal(long mscCardTotal) {
		this.mscCardTotal = mscCardTotal;
	}
	
}
