/*
 * Holds one parking order as a serializable bean. It records the order and community, duration,
 * how the charge was split across balance, points and other payment, pay and order status codes, a
 * follow-up URL, and service period and fee values. Each field is private, with a plain getter and
 * setter, and no setter checks or transforms its argument. Every field is a String or a primitive,
 * so default Java serialization carries the whole object without custom hooks.
 */
package com.mobile.community.bean.stopcar;

import java.io.Serializable;

public class StopCarOrderItem implements Serializable {

	/**
	 * Fixed at 1. Changing it makes deserializing instances written before the change fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String orderNo;// 订单编号 string
	private String commName;// 小区名 string
	private String secretCode;// 停车秘音 string
	/**
	 * Stored as an int count of seconds, so 3600 means one hour. No conversion to other units
	 * happens in this class.
	 */
	private int amount;// 停车时长(秒) number
	private String appId;// appid string
	private String merchantId;// 商户id string
	/**
	 * Together with pointDeduction and otherPay, this records the split of the charge. The class
	 * never sums the three or checks them against totalFee or payAmount.
	 */
	private int balanceDeduction;// 余额扣款 number
	private int pointDeduction;// 积分抵扣 number
	private int otherPay;// 其他支付方式 number
	/**
	 * Any int is accepted unchanged. An order that never had this set reads 0, which matches none
	 * of the listed codes.
	 */
	private int payType;// 扣款方式：1余额、2支付宝、3微信 number
	/**
	 * Held as a long, unlike lastPayTime, which is kept as a String. Don't assume the two share a
	 * format.
	 */
	private long payTime;// 扣款时间 number
	/**
	 * Like orderStatus, an unset value reads as the int default 0, so it can't be told apart from
	 * a code actually sent as 0.
	 */
	private int payStatus;// 支付状态1支付成功 number
	private int orderStatus;// 订单状态2已完成 number
	private String callUrl;// 用户进入下一页所需url string
	private String plateNo; // 车牌号
	private String merGid;
	private String disablePayway;

	/**
	 * These three service values are Strings, while serviceFeeTime and serviceTotalTime are longs.
	 * Nothing in this class parses or converts between them.
	 */
	private String serviceExpire;
	private String serviceEtime;
	private String serviceStime;
	private long serviceFeeTime;

	private String goodsTitle; 
	private int curType;		
	/**
	 * The fee fields are plain ints with no unit or relation enforced here. For example, totalFee
	 * is not computed from serviceFee and discountFee.
	 */
	private int discountFee;	
	private int serviceFee;		
	private int totalFee;		
	private String firstServiceStime;	
	private long serviceTotalTime;	  

	private int payAmount; 
	private String lastPayTime; 
	
	public String getDisablePayway() {
		return disablePayway;
	}

	public void setDisablePayway(String disablePayway) {
		this.disablePayway = disablePayway;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getMerGid() {
		return merGid;
	}

	public void setMerGid(String merGid) {
		this.merGid = merGid;
	}

	public String getServiceExpire() {
		return serviceExpire;
	}

	public void setServiceExpire(String serviceExpire) {
		this.serviceExpire = serviceExpire;
	}

	public String getServiceStime() {
		return serviceStime;
	}

	public void setServiceStime(String serviceStime) {
		this.serviceStime = serviceStime;
	}

	public String getServiceEtime() {
		return serviceEtime;
	}

	public void setServiceEtime(String serviceEtime) {
		this.serviceEtime = serviceEtime;
	}

	public long getServiceFeeTime() {
		return serviceFeeTime;
	}

	public void setServiceFeeTime(long serviceFeeTime) {
		this.serviceFeeTime = serviceFeeTime;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public int getCurType() {
		return curType;
	}

	public void setCurType(int curType) {
		this.curType = curType;
	}

	public int getDiscountFee() {
		return discountFee;
	}

	public void setDiscountFee(int discountFee) {
		this.discountFee = discountFee;
	}

	public int getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(int serviceFee) {
		this.serviceFee = serviceFee;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public String getFirstServiceStime() {
		return firstServiceStime;
	}

	public void setFirstServiceStime(String firstServiceStime) {
		this.firstServiceStime = firstServiceStime;
	}

	public long getServiceTotalTime() {
		return serviceTotalTime;
	}

	public void setServiceTotalTime(long serviceTotalTime) {
		this.serviceTotalTime = serviceTotalTime;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public String getLastPayTime() {
		return lastPayTime;
	}

	public void setLastPayTime(String lastPayTime) {
		this.lastPayTime = lastPayTime;
	}

	public String getCommName() {
		return commName;
	}

	public void setCommName(String commName) {
		this.commName = commName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSecretCode() {
		return secretCode;
	}

	public void setSecretCode(String secretCode) {
		this.secretCode = secretCode;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public int getBalanceDeduction() {
		return balanceDeduction;
	}

	public void setBalanceDeduction(int balanceDeduction) {
		this.balanceDeduction = balanceDeduction;
	}

	public int getPointDeduction() {
		return pointDeduction;
	}

	public void setPointDeduction(int pointDeduction) {
		this.pointDeduction = pointDeduction;
	}

	public int getOtherPay() {
		return otherPay;
	}

	public void setOtherPay(int otherPay) {
		this.otherPay = otherPay;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCallUrl() {
		return callUrl;
	}

	public void setCallUrl(String callUrl) {
		this.callUrl = callUrl;
	}
}
