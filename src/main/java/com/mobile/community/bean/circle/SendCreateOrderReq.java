package com.mobile.community.bean.circle;

import com.mobile.community.bean.BaseBeanReq;
import com.mobile.community.bean.PreferentialVolumeItem;

import java.util.List;

/**
 *@Description: 创建订单请求
 */
public class SendCreateOrderReq extends BaseBeanReq {

	/**
	 * Fields without modifiers are package-private, so classes in this package can set them
	 * directly, bypassing the setters.
	 */
	int addressId;
	int sellerId;
	int payWay;
	int cleanFlag;
	/**
	 * Unlike the int coupons in SendCouponsReq, this holds a whole PreferentialVolumeItem and is
	 * null when no coupon is set.
	 */
	PreferentialVolumeItem coupons;
	String orderNo;
	private String idcardNo;
	private String remk;// 备注
	/**
	 * cardDeduction defaults to 0 when never set.
	 */
	private int cardDeduction;// 卡抵扣

	/**
	 * Both card image strings are stored exactly as given and are null until set.
	 */
	private String cardImage1;// 卡正面照
	private String cardImage2;// 卡反面照

	/**
	 * goods is null until setGoods is called, not an empty list.
	 */
	List<SendGoodsReq> goods;

	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the cleanFlag
	 */
	public int getCleanFlag() {
		return cleanFlag;
	}

	/**
	 * @param cleanFlag
	 *            the cleanFlag to set
	 */
	public void setCleanFlag(int cleanFlag) {
		this.cleanFlag = cleanFlag;
	}

	/**
	 * @return the coupons
	 */
	public PreferentialVolumeItem getCoupons() {
		return coupons;
	}

	/**
	 * @param coupons
	 *            the coupons to set
	 */
	public void setCoupons(PreferentialVolumeItem coupons) {
		this.coupons = coupons;
	}

	/**
	 * @return the sellerId
	 */
	public int getSellerId() {
		return sellerId;
	}

	/**
	 * @param sellerId
	 *            the sellerId to set
	 */
	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * @return the payWay
	 */
	public int getPayWay() {
		return payWay;
	}

	/**
	 * @param payWay
	 *            the payWay to set
	 */
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	/**
	 * @return the addressId
	 */
	public int getAddressId() {
		return addressId;
	}

	/**
	 * @param addressId
	 *            the addressId to set
	 */
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	/**
	 * @return the goods
	 */
	public List<SendGoodsReq> getGoods() {
		return goods;
	}

	/**
	 * @param goods
	 *            the goods to set
	 */
	public void setGoods(List<SendGoodsReq> goods) {
		this.goods = goods;
	}

	public String getRemk() {
		return remk;
	}

	public void setRemk(String remk) {
		this.remk = remk;
	}

	public int getCardDeduction() {
		return cardDeduction;
	}

	public void setCardDeduction(int cardDeduction) {
		this.cardDeduction = cardDeduction;
	}

	/**
	 * The order service method name; every value set on this object is sent under this name.
	 */
	@Override
	public String getMethodFromChild() {
		return "eshop.OrderService.addOrder";
	}

	public String getCardImage1() {
		return cardImage1;
	}

	public void setCardImage1(String cardImage1) {
		this.cardImage1 = cardImage1;
	}

	public String getCardImage2() {
		return cardImage2;
	}

	public void setCardImage2(String cardImage2) {
		this.cardImage2 = cardImage2;
	}

}
