/*
 * Pairs a sellerId with a package-private list of SendGoodsReq. It declares no getMethodFromChild,
 * since it does not extend BaseBeanReq.
 */
package com.mobile.community.bean.circle;

import java.util.List;

/**
 *@Description: 优惠券使用请求
 */
public class SendPreferentialVolumeReq {
	private int sellerId;

	List<SendGoodsReq> goods;

	public List<SendGoodsReq> getGoods() {
		return goods;
	}

	public void setGoods(List<SendGoodsReq> goods) {
		this.goods = goods;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	

}
