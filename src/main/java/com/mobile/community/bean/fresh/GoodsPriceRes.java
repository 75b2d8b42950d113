/*
 * Holds an order's price breakdown, seller, order number, item lines and delivery time options. It
 * has plain accessors and one boolean view of the ID-check flag.
 */
package com.mobile.community.bean.fresh;

import com.mobile.community.bean.ShoppingItem;

import java.util.List;

public class GoodsPriceRes {
	private int orderPrice;// 订单实际金额
	private int carriage; // 运费
	private int totalPrice;// 订单总金额（商品总金额）
	private int needIdcard;// 是否需要实名认证

	private int logisticsType;// 0 偏远地区（不默认配送时间），1正常地区（默认配送时间）

	private String orderNo;

	private String sellerUid;

	private float transportTime; // 运输时间
	private List<ShoppingItem> items;
	private List<DeliveryTimeRes> times;

	public int getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public List<ShoppingItem> getItems() {
		return items;
	}

	public void setItems(List<ShoppingItem> items) {
		this.items = items;
	}

	/**
	 * Returns the raw flag value, alongside the boolean view in isNeedIdcard.
	 */
	public int getNeedIdcard() {
		return needIdcard;
	}

	public void setNeedIdcard(int needIdcard) {
		this.needIdcard = needIdcard;
	}

	public int getCarriage() {
		return carriage;
	}

	public void setCarriage(int carriage) {
		this.carriage = carriage;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * True only when needIdcard is exactly 1; 0, 2 or any other value gives false.
	 */
	public boolean isNeedIdcard() {
		return needIdcard == 1;
	}

	public String getSellerUid() {
		return sellerUid;
	}

	public void setSellerUid(String sellerUid) {
		this.sellerUid = sellerUid;
	}

	public int getLogisticsType() {
		return logisticsType;
	}

	public void setLogisticsType(int logisticsType) {
		this.logisticsType = logisticsType;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<DeliveryTimeRes> getTimes() {
		return times;
	}

	public void setTimes(List<DeliveryTimeRes> times) {
		this.times = times;
	}

	/**
	 * Returned as a float, so fractional values are kept as set.
	 */
	public float getTransportTime() {
		return transportTime;
	}

	public void setTransportTime(float transportTime) {
		this.transportTime = transportTime;
	}
}
