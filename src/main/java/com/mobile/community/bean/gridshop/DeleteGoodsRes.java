package com.mobile.community.bean.gridshop;

/**
 * 删除商品
 */

public class DeleteGoodsRes {
}
