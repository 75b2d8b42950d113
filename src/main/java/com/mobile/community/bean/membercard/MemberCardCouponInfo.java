/*
 * Describes one coupon: batch code, name and remark, seller, coupon code and ids, balances,
 * validity range, image, type and status. Every field has a plain getter and setter pair with no
 * checks or conversion.
 */
package com.mobile.community.bean.membercard;

/*
 * { "stdId":402887445dd8e6ae015ddfe05a1d030d,"sellerId":70,"ownerUid":"<OWNER_UID>","couponsTypeEnum":1,"couponsCode":"L000000052627039"
 * ,"validDateFrom":1433082090000,"batchCode":"You7BUS2New",
 * "sellerName":"示例商家","limitBalance":"10888888.00",
 * "balance":"10888888.00","validDateTo":1480521990000,
 * "defaultImgurl":null,"batchRemark":"免费赠送您充满回忆的优惠券\n送点惊喜给你","statusEnum":0,"batchName":"赠送券2","batchId":16},
*/

public class MemberCardCouponInfo {
	private String batchCode;

	/**
	 * limitBalance and balance are Strings such as "1.00", so any comparison or sum needs parsing
	 * first; compared as Strings, "10.00" sorts before "9.00".
	 */
	private String limitBalance;

	private String batchRemark;

	/**
	 * statusEnum and couponsTypeEnum are ints despite their names; no enum mapping is defined
	 * here, and they read 0 when unset.
	 */
	private int statusEnum;

	private String sellerName;

	private String balance;

	private String couponsCode;

	private String batchName;

	/**
	 * validDateTo and validDateFrom are longs; nothing here checks that from comes before to, and
	 * nothing converts them.
	 */
	private long validDateTo;

	private long validDateFrom;

	/**
	 * The first sample above shows this value as null, so getDefaultImgurl can return null.
	 */
	private String defaultImgurl;

	/**
	 * batchId, sellerId and couponsId are ints, so they cannot hold values above
	 * Integer.MAX_VALUE; couponsId appears in the second sample but not in the first.
	 */
	private int batchId;

	private int sellerId;

	private int couponsId;

	private int couponsTypeEnum;

	// {"count":1,"infos":[{"batchCode":"tearmPrivilge3"
	// ,"limitBalance":"1.00","batchRemark":"业务逻辑备注"
	// ,"statusEnum":0,"sellerName":"示例商家","balance":"1.00",
	// "couponsCode":"L000000052152957","batchName":"测试业务逻辑"
	// ,"validDateTo":1491638351000,"validDateFrom":1430048400000
	// ,"batchId":49,"sellerId":70,"couponsId":52152957,"couponsTypeEnum":0}]}
	public String getDefaultImgurl() {
		return defaultImgurl;
	}

	public void setDefaultImgurl(String defaultImgurl) {
		this.defaultImgurl = defaultImgurl;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public String getLimitBalance() {
		return limitBalance;
	}

	public void setLimitBalance(String limitBalance) {
		this.limitBalance = limitBalance;
	}

	public String getBatchRemark() {
		return batchRemark;
	}

	public void setBatchRemark(String batchRemark) {
		this.batchRemark = batchRemark;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCouponsCode() {
		return couponsCode;
	}

	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public long getValidDateTo() {
		return validDateTo;
	}

	public void setValidDateTo(long validDateTo) {
		this.validDateTo = validDateTo;
	}

	public long getValidDateFrom() {
		return validDateFrom;
	}

	public void setValidDateFrom(long validDateFrom) {
		this.validDateFrom = validDateFrom;
	}

	public int getBatchId() {
		return batchId;
	}

	public void setBatchId(int batchId) {
		this.batchId = batchId;
	}

	public int getStatusEnum() {
		return statusEnum;
	}

	public void setStatusEnum(int statusEnum) {
		this.statusEnum = statusEnum;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(int couponsId) {
		this.couponsId = couponsId;
	}

	public int getCouponsTypeEnum() {
		return couponsTypeEnum;
	}

	public void setCouponsTypeEnum(int couponsTypeEnum) {
		this.couponsTypeEnum = couponsTypeEnum;
	}

}
