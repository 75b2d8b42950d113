package com.mobile.community.bean.neighborhood;

/**
 * 图趣条目删除接口响应
 */
public class NeighborhoodItemDeleteRes {
}
