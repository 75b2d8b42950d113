package com.mobile.community.bean.gridshop;

import com.mobile.community.bean.BaseRes;

/**
 * 添加完商品信息，获取商品ID
 */

public class AddGoodsDetailRes extends BaseRes<Object> {
}
