/*
 * Holds refund details for one ordered item. These are the order and SKU IDs, the payment way as a
 * code and as text, and the amounts returned as points, price and balance. It also holds a
 * discount, a message, an explanation URL and a total. Every value is a plain field with a getter
 * and setter, with no checks and no derived values.
 */
package com.mobile.community.bean.fresh;

/**
 * 退款商品信息
 */
public class RefundOrderInfo {

	private int orderId;
	private int skuId; // 商品表数据库ID
	private int payWay; // 针对PaySource
	/**
	 * Text form of the payment way, held separately from the payWay code and not derived from it.
	 */
	private String payWayStr;
	private int returnPoint;
	private int returnPrice;
	private int preferentialPrice;
	private String msg;
	private int returnBalance;

	private String explainUrl;
	/**
	 * Not computed from returnPrice, preferentialPrice or the other amounts; it holds whatever
	 * value is set.
	 */
	private int totalPrice;

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public String getPayWayStr() {
		return payWayStr;
	}

	public void setPayWayStr(String payWayStr) {
		this.payWayStr = payWayStr;
	}

	public int getReturnPoint() {
		return returnPoint;
	}

	public void setReturnPoint(int returnPoint) {
		this.returnPoint = returnPoint;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getPreferentialPrice() {
		return preferentialPrice;
	}

	public void setPreferentialPrice(int preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}

	public int getReturnPrice() {
		return returnPrice;
	}

	public void setReturnPrice(int returnPrice) {
		this.returnPrice = returnPrice;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getReturnBalance() {
		return returnBalance;
	}

	public void setReturnBalance(int returnBalance) {
		this.returnBalance = returnBalance;
	}

	public String getExplainUrl() {
		return explainUrl;
	}

	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

}
