package com.mobile.community.bean.gridshop;

/**
 * 处理订单信息
 */

public class DisponseOrderRes {
}
