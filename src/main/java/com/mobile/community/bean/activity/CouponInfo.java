/*
 * Describes one coupon-style item: its batch, type and status strings, who received and consumed
 * it, validity times, a balance, and the entry-point data used to open it. The time and limit
 * fields are wrapper types (Long, Double), so an absent value stays null instead of 0 and must be
 * null-checked before unboxing. balance, by contrast, is a primitive double that reads 0.0 when
 * absent. change2ConfigFunction turns the three entry-point fields into a new ConfigFunction; it
 * is the only behaviour beyond plain getters and setters.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.config.ConfigFunction;

import java.io.Serializable;

//积分券
public class CouponInfo implements Serializable {
	private static final long serialVersionUID = 221649917641003517L;

	private String applyRange;
	private String batchCode;
	private String batchName;
	private String batchRemark;
	private String couponsTypeEnum;
	private String code;
	private int id;
	private String orderNum;
	//消费时间
	private Long consumeTime;
	/**
	 * receiveTime is held as a String while consumeTime, validDateFrom and validDateTo are Long,
	 * so these times cannot be compared without first converting one kind into the other.
	 */
	private String receiveTime;
	
	
	private String receiveUid;
	// 消费人
	private String consumeUid;
	
	// 商家
	private String sellerName;
	
	// 使用备注
	private String consumeRemark;
	private String statusEnum;
	/**
	 * validDateFrom and validDateTo are nullable Long values. Code that compares them against a
	 * current time must treat null as a separate case, since auto-unboxing null throws
	 * NullPointerException.
	 */
	private Long validDateFrom;
	private Long validDateTo;
	// 入口
	private String command;// 入口类型
	private String h5Url;// 内嵌url
	private String params;// 是跳转方法，需要的参数
	private String qrCode; ///二维码链接
	// 有效期
	private Long validDays;
	private String giftPkgCode; //礼包编号
	/**
	 * The flag is a String, so it must be compared as the text "1" or "0" rather than as a number;
	 * any other value, including null, matches neither.
	 */
	private String isPlCommon; // 是否展示 on friday 标签  1 展示  0 不展示
	/**
	 * Because it is a primitive, balance cannot tell a missing value from zero: a coupon or gift
	 * package without the field still reports 0.0.
	 */
	private double balance; //VIP卡，权益卡，代金券类型，该字段有值；优惠券，礼包没有此字段
	private Double limitUseBalance;//VIP卡该字段有值
	
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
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
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getBatchRemark() {
		return batchRemark;
	}

	public void setBatchRemark(String batchRemark) {
		this.batchRemark = batchRemark;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public String getGiftPkgCode() {
		return giftPkgCode;
	}

	public void setGiftPkgCode(String giftPkgCode) {
		this.giftPkgCode = giftPkgCode;
	}

	public String getIsPlCommon() {
		return isPlCommon;
	}

	public void setIsPlCommon(String isPlCommon) {
		this.isPlCommon = isPlCommon;
	}

	public String getApplyRange() {
		return applyRange;
	}

	public void setApplyRange(String applyRange) {
		this.applyRange = applyRange;
	}

	public String getCouponsTypeEnum() {
		return couponsTypeEnum;
	}

	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public Long getValidDateFrom() {
		return validDateFrom;
	}

	public void setValidDateFrom(Long validDateFrom) {
		this.validDateFrom = validDateFrom;
	}

	public Long getValidDateTo() {
		return validDateTo;
	}

	public void setValidDateTo(Long validDateTo) {
		this.validDateTo = validDateTo;
	}

	public Double getLimitUseBalance() {
		return limitUseBalance;
	}
	public void setLimitUseBalance(Double limitUseBalance) {
		this.limitUseBalance = limitUseBalance;
	}

	public Long getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(Long consumeTime) {
		this.consumeTime = consumeTime;
	}

	public Long getValidDays() {
		return validDays;
	}

	public void setValidDays(Long validDays) {
		this.validDays = validDays;
	}

	public void setCouponsTypeEnum(String couponsTypeEnum) {
		this.couponsTypeEnum = couponsTypeEnum;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getReceiveUid() {
		return receiveUid;
	}

	public void setReceiveUid(String receiveUid) {
		this.receiveUid = receiveUid;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getConsumeUid() {
		return consumeUid;
	}

	public void setConsumeUid(String consumeUid) {
		this.consumeUid = consumeUid;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getConsumeRemark() {
		return consumeRemark;
	}

	public void setConsumeRemark(String consumeRemark) {
		this.consumeRemark = consumeRemark;
	}

	public String getStatusEnum() {
		return statusEnum;
	}

	public void setStatusEnum(String statusEnum) {
		this.statusEnum = statusEnum;
	}
	/**
	 * Builds a fresh ConfigFunction on each call from the entry-point fields. h5Url and params
	 * keep their names, while command is stored as linkPageCode. No other coupon fields are
	 * carried over, and null entry-point values are passed on as null.
	 */
	public ConfigFunction change2ConfigFunction(){
		ConfigFunction configFunction = new ConfigFunction();
		configFunction.setH5Url(getH5Url());
		configFunction.setLinkPageCode(getCommand());
		configFunction.setParams(getParams());
		return configFunction;
	}
}
