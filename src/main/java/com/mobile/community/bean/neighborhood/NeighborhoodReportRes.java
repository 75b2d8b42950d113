package com.mobile.community.bean.neighborhood;

/**
 * 
 * 图趣举报响应
 */
public class NeighborhoodReportRes {
}
