/*
 * Full order detail record holding prices, deductions, pay method, coupon, receiver and address
 * data, and the line items. Beyond getters and setters, it derives four things from items: the
 * list of SKU ids, a description summary, a title summary, and SendGoodsReq entries carrying each
 * item's quantity and SKU. getTotalPriceStr turns totalPrice into text through MoneyFormatUtil.
 * The class is Serializable, so it can travel whole through Java serialization.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.circle.SendGoodsReq;
import com.mobile.community.utils.MoneyFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization also writes coupons and every element of items.
 * PreferentialVolumeItem and MyOrderCommodityInfo must therefore be serializable as well, or
 * writing fails with NotSerializableException.
 */
public class OrderDetails implements Serializable{
    /**
     * A long, while preferentialPrice, pointDeduction and balanceDeduction are double; this class
     * does no arithmetic across them.
     */
    private long cardDeduction;// 卡券抵扣
	private PreferentialVolumeItem coupons; // 卡券信息 payWay==2 余额支付没有此信息

	private String disablePayway;// 订单不可切换支付方式
	private String appId;
	private String randomCode;
	private String beneficiaryUid;
	private String callBackUrl;
	/**
	 * A double here, whereas MyOrder holds the same name as a String, so a value moving between
	 * the two has to be converted.
	 */
	private double otherPay; // 需要支付金额
	/** 邮费 */
	private int carriage;
	/** 商品总价 */
	private int goodsPrice;
	private int queryCouponsFlag;
	/** 店铺id */
	private int sellerId;
	private String payWayStr;// 支付方式
	private int payWay;// 支付方式 payWay==2 余额支付
	private String serialNumber;// 流水号 客服需要定位订单
	private double preferentialPrice;
	private String orderNo;
	/** 支付状态： 1未支付 2已支付 */
	private String status;

	private String remk;// 订单备注（留言）

	/** 总价 */
	private double totalPrice;
	/**
	 * A long here but an int in MyOrder, so copying this value into MyOrder.setPayPrice needs an
	 * explicit narrowing cast.
	 */
	private long payPrice;//实付
	private int payTime;
	/** 收货人姓名 */
	private String reciveName;

	/** 联系电话 */
	private String phone;
	/** 后台再分解成省 市传输 */
	private String fullAddress;

	/** 下单时间 */
	private long orderTime;

	/** 物流地址（发货时提供的） */
	private String logisticsUrl;
	/** 总MDP数 */
	private double points;

	private int orderId;
	/**
	 * May be null; every method that derives from it checks for null first and then returns an
	 * empty list or an empty string.
	 */
	private List<MyOrderCommodityInfo> items;
	
	private String paymentAddress;
	private String address;
	/**
	 * Numeric status beside the string status, whose own comment lists 1 and 2. Nothing here keeps
	 * the two consistent.
	 */
	private int statusInt;
	/**积分抵扣  */
	private double pointDeduction;
	private double balanceDeduction;
	/**
	 * Separate integer total. setTotalPrice does not update it, nor the reverse, so callers must
	 * keep both.
	 */
	private int totalPriceInt;
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public long getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(long payPrice) {
		this.payPrice = payPrice;
	}

	public long getCardDeduction() {
		return cardDeduction;
	}

	public void setCardDeduction(long cardDeduction) {
		this.cardDeduction = cardDeduction;
	}

	public String getDisablePayway() {
		return disablePayway;
	}

	public void setDisablePayway(String disablePayway) {
		this.disablePayway = disablePayway;
	}

	public int getCarriage() {
		return carriage;
	}

	public void setCarriage(int carriage) {
		this.carriage = carriage;
	}

	public double getPreferentialPrice() {
		return preferentialPrice;
	}

	public void setPreferentialPrice(double preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getRemk() {
		return remk;
	}

	public void setRemk(String remk) {
		this.remk = remk;
	}

	public int getQueryCouponsFlag() {
		return queryCouponsFlag;
	}

	public void setQueryCouponsFlag(int queryCouponsFlag) {
		this.queryCouponsFlag = queryCouponsFlag;
	}

	public PreferentialVolumeItem getCoupons() {
		return coupons;
	}

	public void setCoupons(PreferentialVolumeItem coupons) {
		this.coupons = coupons;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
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

	public String getPayWayStr() {
		return payWayStr;
	}

	public void setPayWayStr(String payWayStr) {
		this.payWayStr = payWayStr;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public int getPayTime() {
		return payTime;
	}

	public void setPayTime(int payTime) {
		this.payTime = payTime;
	}

	public int getStatusInt() {
		return statusInt;
	}

	public void setStatusInt(int statusInt) {
		this.statusInt = statusInt;
	}

	public double getPointDeduction() {
		return pointDeduction;
	}

	public void setPointDeduction(double pointDeduction) {
		this.pointDeduction = pointDeduction;
	}

	public double getBalanceDeduction() {
		return balanceDeduction;
	}

	public void setBalanceDeduction(double balanceDeduction) {
		this.balanceDeduction = balanceDeduction;
	}

	public double getTotalPrice() {
		return totalPrice;
	}
	/**
	 * Reads totalPrice only and hands it to MoneyFormatUtil.format2Bit; totalPriceInt plays no
	 * part.
	 */
	public String getTotalPriceStr() {
		return MoneyFormatUtil.format2Bit(totalPrice);
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getOtherPay() {
		return otherPay;
	}

	public void setOtherPay(double otherPay) {
		this.otherPay = otherPay;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getAddress() {
		return address;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReciveName() {
		return reciveName;
	}

	public void setReciveName(String reciveName) {
		this.reciveName = reciveName;
	}

	public String getPaymentAddress() {
		return paymentAddress;
	}

	public void setPaymentAddress(String paymentAddress) {
		this.paymentAddress = paymentAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLogisticsUrl() {
		return logisticsUrl;
	}

	public void setLogisticsUrl(String logisticsUrl) {
		this.logisticsUrl = logisticsUrl;
	}

	/**
	 * Declared to return ArrayList rather than List, and builds a fresh one on each call.
	 */
	public ArrayList<Integer> getMyItemSkus() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (items != null) {
			for (MyOrderCommodityInfo info : items) {
				// One entry per item, in item order. Duplicate SKUs stay duplicated, and a null
				// items yields an empty list, never null.
				list.add(Integer.valueOf(info.getSkuId()));
			}
		}
		return list;
	}

	// 获取goodsDescribe
	public String getGoodsDes() {
		// Same scheme as MyOrder's summary: descriptions are appended in item order with no
		// separator, and 120 is only the initial capacity.
		StringBuffer sb = new StringBuffer(120);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				sb.append(items.get(i).getGoodsDesc());
			}
		}
		// Three 50-character descriptions make 150 characters; only the first 120 come back.
		if (sb.length() > 120) {
			return sb.substring(0, 120);
		}
		return sb.toString();
	}

	// 获取goodsTitle
	public String getGoodsTitle() {
		// Goods names are joined in item order with nothing between them.
		StringBuffer sb = new StringBuffer(120);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				sb.append(items.get(i).getGoodsName());
			}
		}
		// Two 70-character names give 140; the cut returns the first 120.
		if (sb.length() > 120) {
			return sb.substring(0, 120);
		}
		return sb.toString();
	}


	public int getTotalPriceInt() {
		return totalPriceInt;
	}

	public void setTotalPriceInt(int totalPriceInt) {
		this.totalPriceInt = totalPriceInt;
	}

	/**
	 * Builds a new SendGoodsReq per item holding just its quantity and SKU, so changes to the
	 * returned objects do not touch items. Returns an empty list when items is null.
	 */
	public List<SendGoodsReq> getGoods() {
		List<SendGoodsReq> list = new ArrayList<SendGoodsReq>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				SendGoodsReq sg = new SendGoodsReq();
				sg.setNum(items.get(i).getNum());
				sg.setSkuId(items.get(i).getSkuId());
				list.add(sg);

			}
		}
		return list;
	}

}
