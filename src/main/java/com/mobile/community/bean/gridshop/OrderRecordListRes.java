package com.mobile.community.bean.gridshop;

import com.mobile.community.bean.BaseListRes;

/**
 * 用户订单记录详细查询
 */

public class OrderRecordListRes extends BaseListRes<OrderRecordItem> {
}
