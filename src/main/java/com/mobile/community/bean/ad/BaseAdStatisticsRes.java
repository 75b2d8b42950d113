package com.mobile.community.bean.ad;

import com.mobile.community.bean.BaseReslutRes;

/**
 * 广告统计Res基类
 */
public class BaseAdStatisticsRes extends BaseReslutRes {

}
