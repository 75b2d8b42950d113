package com.mobile.community.bean.gridshop;

import com.mobile.community.bean.BaseListRes;

/**
 * 店铺评价分页查询
 */

public class LeaveMessageListRes extends BaseListRes<LeaveMessageItem> {
}
