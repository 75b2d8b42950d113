package com.mobile.community.bean.gridshop;

/**
 * 收藏商品
 */

public class LikeGoodsRes {
}
