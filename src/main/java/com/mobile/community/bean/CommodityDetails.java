/*
 * Holds product detail data: the description, seller and logistics info, images, selectable
 * specification items, SKUs with a default SKU, and coupons. Besides the plain accessors,
 * getImageUrls wraps each image string in an inner ImageBean. The resulting list can then be
 * handled as BaseImageBean, the same type AdvertisementInfo extends.
 */
package com.mobile.community.bean;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetails {

	private String goodsDesc;
	/**
	 * The default SKU has the same type as the entries in skus; nothing here checks that it is one
	 * of them.
	 */
	private CommodityDetailssKus defaultSku;
	private String checkGoodsRemind;
	private int logisticsType;
	private String logistics;
	/**
	 * The numeric limit and limitCountStr are set independently and are not kept in step with each
	 * other.
	 */
	private int limitCount;
	private String limitCountStr;
	private String shareUrl;
	private String sellerIcon;
	private String sellerPhone;
	private int sellerId;
	private String sellerName;
	private int salesStatus;

	/**
	 * The seller object sits alongside the flat sellerId, sellerName, sellerPhone and sellerIcon
	 * fields, and each is set separately.
	 */
	private DeliverySeller seller; // 配送商

	private String detailImageUrl;
	private int goodsId;
	private List<String> images;
	
	private List<CommoditySpecifications> items;
	private List<CommodityDetailssKus> skus;
	private List<CouponsList> coupons;
	private String goodsName;
	private int flag;
	private int activityId;

	public int getLogisticsType() {
		return logisticsType;
	}

	public void setLogisticsType(int logisticsType) {
		this.logisticsType = logisticsType;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public String getSellerIcon() {
		return sellerIcon;
	}

	public void setSellerIcon(String sellerIcon) {
		this.sellerIcon = sellerIcon;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public String getDetailImageUrl() {
		return detailImageUrl;
	}

	public void setDetailImageUrl(String detailImageUrl) {
		this.detailImageUrl = detailImageUrl;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public CommodityDetailssKus getDefaultSku() {
		return defaultSku;
	}

	public void setDefaultSku(CommodityDetailssKus defaultSku) {
		this.defaultSku = defaultSku;
	}

	public String getLimitCountStr() {
		return limitCountStr;
	}

	public void setLimitCountStr(String limitCountStr) {
		this.limitCountStr = limitCountStr;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public List<CommodityDetailssKus> getSkus() {
		return skus;
	}

	public void setSkus(List<CommodityDetailssKus> skus) {
		this.skus = skus;
	}

	public List<CommoditySpecifications> getItems() {
		return items;
	}

	public void setItems(List<CommoditySpecifications> items) {
		this.items = items;
	}

	public List<CouponsList> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<CouponsList> coupons) {
		this.coupons = coupons;
	}

	public int getSalesStatus() {
		return salesStatus;
	}

	public void setSalesStatus(int salesStatus) {
		this.salesStatus = salesStatus;
	}

	public String getCheckGoodsRemind() {
		return checkGoodsRemind;
	}

	public void setCheckGoodsRemind(String checkGoodsRemind) {
		this.checkGoodsRemind = checkGoodsRemind;
	}

	/**
	 * Builds a new list on every call, with one ImageBean per entry of images in the same order;
	 * for example, two image strings give two beans whose getUrl returns those strings. images
	 * must be set first, because a null list throws NullPointerException at size(). An empty list
	 * gives an empty result.
	 */
	public List<BaseImageBean> getImageUrls() {
		List<BaseImageBean> baseList = new ArrayList<BaseImageBean>();
		for (int i = 0; i < this.images.size(); i++) {
			// ImageBean is an inner, non-static class, so each instance keeps a reference to this
			// CommodityDetails.
			ImageBean imageBean = new ImageBean(this.images.get(i));
			baseList.add(imageBean);
		}
		return baseList;
	}

	/**
	 * Adapts a plain URL string to BaseImageBean; getUrl returns the string given to the
	 * constructor unchanged, including null.
	 */
	public class ImageBean extends BaseImageBean {
		private String image;

		public ImageBean(String url) {
			this.image = url;
		}

		@Override
		public String getUrl() {
			return image;
		}

	}

	public DeliverySeller getSeller() {
		return seller;
	}

	public void setSeller(DeliverySeller seller) {
		this.seller = seller;
	}
}
