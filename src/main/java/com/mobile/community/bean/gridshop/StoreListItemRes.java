package com.mobile.community.bean.gridshop;

import com.mobile.community.bean.BaseListRes;

/**
 * @类名: StoreListItemRes
 * @描述: 店铺列表
 */
public class StoreListItemRes extends BaseListRes<StoreItem>{
}
