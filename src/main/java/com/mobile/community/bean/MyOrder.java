/*
 * Order record with its line items, mirroring its fields one to one through getters and setters.
 * itemsList copies order-level data onto each MyOrderCommodityInfo: number, time, total, status,
 * id, carriage, group fields, paid price, seller name and remark, and logistics URL. Each item can
 * then be handled alone, without its parent order. getGoodsDes and getGoodsTitle join item text
 * into one string of at most 120 characters. No method here checks or derives one field from
 * another, so every value is whatever was set.
 */
package com.mobile.community.bean;

import java.util.ArrayList;
import java.util.List;

public class MyOrder {
	private int orderId;
	private int sellerId;// 店铺id
	private String appId;
	private String randomCode;
	private String beneficiaryUid;
	private String callBackUrl;
	private String serialNumber;// 流水号 客服需要定位订单
	private String disablePayway;// 订单不可切换支付方式
	/** 订单编号 */
	private String orderNo;
	String sellerName;//卖家名称
	/** 下单时间 */
	private long orderTime;
	/**
	 * Numeric status kept beside the string status. Nothing here keeps the two in step, so whoever
	 * fills the object must set both.
	 */
	private int statusInt;
	/** 订单状态：待付款(01)、待发货(02)、待收货(03)、待评价(04)、已完成(05) */
	private String status;
	/**
	 * May stay null; itemsList, getGoodsDes and getGoodsTitle each treat null as no items.
	 */
	private List<MyOrderCommodityInfo> items;

	/**总价 */
	private double totalPrice;
	private String reciveName;
	private String phone;
	private String paymentAddress;
	private String address;
	/**积分抵扣  */
	private double pointDeduction;
	private double balanceDeduction;
	private int payTime;
	
	private String otherPay;//需要支付金额
	private String remk;//订单备注（留言）
	
	private int payWay;//支付方式 payWay==2 余额支付 
	private String payWayStr;//支付方式 
	/**
	 * Stored as int while totalPrice and the deductions are double; this class converts between
	 * none of them.
	 */
	private int payPrice;//实付  只有已关闭的订单里面有
	private String sellerRemk; //卖家备注
	private String logisticsUrl;// 物流信息地址

	private int carriage;// 运费 单位分 

	/**
	 * These three have package access, not private, so classes in this package can read and write
	 * them directly without going through the setters.
	 */
	String groupStatusStr;
	int groupStatus;
	String groupH5Url;
	
	
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getDisablePayway() {
		return disablePayway;
	}

	public void setDisablePayway(String disablePayway) {
		this.disablePayway = disablePayway;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getGroupStatusStr() {
		return groupStatusStr;
	}

	public void setGroupStatusStr(String groupStatusStr) {
		this.groupStatusStr = groupStatusStr;
	}

	public int getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getGroupH5Url() {
		return groupH5Url;
	}

	public void setGroupH5Url(String groupH5Url) {
		this.groupH5Url = groupH5Url;
	}

	public int getCarriage() {
		return carriage;
	}

	public void setCarriage(int carriage) {
		this.carriage = carriage;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getBeneficiaryUid() {
		return beneficiaryUid;
	}

	public void setBeneficiaryUid(String beneficiaryUid) {
		this.beneficiaryUid = beneficiaryUid;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<MyOrderCommodityInfo> getItems() {
		return items;
	}

	public void setItems(List<MyOrderCommodityInfo> items) {
		this.items = items;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getStatusInt() {
		return statusInt;
	}

	public void setStatusInt(int statusInt) {
		this.statusInt = statusInt;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getReciveName() {
		return reciveName;
	}

	public void setReciveName(String reciveName) {
		this.reciveName = reciveName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPaymentAddress() {
		return paymentAddress;
	}

	public void setPaymentAddress(String paymentAddress) {
		this.paymentAddress = paymentAddress;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getPointDeduction() {
		return pointDeduction;
	}

	public void setPointDeduction(double pointDeduction) {
		this.pointDeduction = pointDeduction;
	}

	public int getPayTime() {
		return payTime;
	}

	public void setPayTime(int payTime) {
		this.payTime = payTime;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public double getBalanceDeduction() {
		return balanceDeduction;
	}

	public void setBalanceDeduction(double balanceDeduction) {
		this.balanceDeduction = balanceDeduction;
	}

	public String getOtherPay() {
		return otherPay;
	}

	public void setOtherPay(String otherPay) {
		this.otherPay = otherPay;
	}

	public String getRemk() {
		return remk;
	}

	public void setRemk(String remk) {
		this.remk = remk;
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

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public String getSellerRemk() {
		return sellerRemk;
	}

	public void setSellerRemk(String sellerRemk) {
		this.sellerRemk = sellerRemk;
	}

	public String getLogisticsUrl() {
		return logisticsUrl;
	}

	public void setLogisticsUrl(String logisticsUrl) {
		this.logisticsUrl = logisticsUrl;
	}

	/**
	 * Mutates the existing item objects rather than copying them. Each element of items gets the
	 * order's fields set on it and is added to a new list, so the returned list and items share
	 * the same objects, and later edits through one show in the other. totalPrice lands in the
	 * item's allOrderTotalPrice, not in a per-item price. Calling it again just overwrites the
	 * items with the current order values. Elements must be non-null, since each one is
	 * dereferenced.
	 */
	public List<MyOrderCommodityInfo> itemsList() {
		List<MyOrderCommodityInfo> list = new ArrayList<MyOrderCommodityInfo>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				MyOrderCommodityInfo info = items.get(i);
				info.setOrderNo(orderNo);
				info.setOrderTime(orderTime);
				info.setAllOrderTotalPrice(totalPrice);
				info.setStatusInt(statusInt);
				info.setStatus(status);
				info.setOrderId(orderId);
				info.setCarriage(carriage);
				info.setGroupH5Url(groupH5Url);
				info.setGroupStatus(groupStatus);
				info.setGroupStatusStr(groupStatusStr);
				info.setPayPrice(payPrice);
				info.setSellerName(sellerName);
				info.setSellerRemk(sellerRemk);
				info.setLogisticsUrl(logisticsUrl);
				list.add(info);
			}
		}
		// A fresh list on each call; it is empty, not null, when items is null.
		return list;
	}

	// 获取goodsDescribe
	public String getGoodsDes() {
		// 120 is only the starting capacity; the buffer grows past it while appending, and the cut
		// to 120 happens below.
		StringBuffer sb = new StringBuffer(120);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// Descriptions are concatenated in item order with no separator between them.
				sb.append(items.get(i).getGoodsDesc());
			}
		}
		// Caps the result at 120 characters: three 50-character descriptions join to 150, and only
		// the first 120 are returned, cutting the third mid-text.
		if (sb.length() > 120) {
			return sb.substring(0, 120);
		}
		return sb.toString();
	}

	// 获取goodsTitle
	public String getGoodsTitle() {
		// Same scheme as getGoodsDes, but over goods names, joined in item order without
		// separators.
		StringBuffer sb = new StringBuffer(120);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				sb.append(items.get(i).getGoodsName());
			}
		}
		// Same 120-character cap: two 70-character names give 140, and the first 120 come back.
		if (sb.length() > 120) {
			return sb.substring(0, 120);
		}
		return sb.toString();
	}
}
