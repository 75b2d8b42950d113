/*
 * Holds the cart's item count in one shared instance. Only setGoodNumber posts EVENT_GOOD_NUM_ICAR
 * on the default EventBus; addGoodNumber and deleteGoodNumber change the count without posting, so
 * listeners only hear about counts set through setGoodNumber.
 */
package com.mobile.community.cache;

import com.mobile.community.common.Constants;

import de.greenrobot.event.EventBus;

public class ShoppingCartCommodity {

	private static ShoppingCartCommodity instance;
	private int goodNumber = 0;// 商品数量

	public synchronized static ShoppingCartCommodity getInstance() {
		if (instance == null) {
			instance = new ShoppingCartCommodity();
		}
		return instance;
	}

	/**
	 * The cap applies only to the returned value: a stored 150 reads as 99, while add and delete
	 * keep returning the raw count.
	 */
	public int getGoodNumber() {
		return goodNumber > 99 ? 99 : goodNumber;
	}

	public void setGoodNumber(int goodNumber) {
		this.goodNumber = goodNumber;
		EventBus.getDefault().post(Constants.EVENT_GOOD_NUM_ICAR);

	}

	/*
	 * 添加商品
	 */
	public int addGoodNumber(int count) {
		goodNumber += count;
		return goodNumber;
	}

	/**
	 * 从购物车里删除商品
	 * 
	 * @param count
	 *            商品数量
	 *            
	 */
	public int deleteGoodNumber(int count) {
		goodNumber -= count;
		// Floors the count at zero, so 3 minus 5 leaves 0 rather than -2.
		goodNumber = goodNumber < 0 ? 0 : goodNumber;
		return goodNumber;
	}

}
