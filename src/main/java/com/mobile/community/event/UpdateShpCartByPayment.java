package com.mobile.community.event;

/**
 * 下单支付后购物车需要刷新
 */
public class UpdateShpCartByPayment {
}
