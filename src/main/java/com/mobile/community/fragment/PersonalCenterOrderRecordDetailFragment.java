/*
 * Adds nothing to GridShopBuyHistoryFragment except a no-argument factory, so it behaves exactly
 * as that fragment does.
 */
package com.mobile.community.fragment;

import com.mobile.community.fragment.gridshop.GridShopBuyHistoryFragment;

/**
 * 个人中心“订单记录”：我的购买记录（Linli.orderService.orderRecord），与格子铺的购买记录列表是同一页面。
 */
public class PersonalCenterOrderRecordDetailFragment extends GridShopBuyHistoryFragment {

    public static PersonalCenterOrderRecordDetailFragment newInstance() {
        return new PersonalCenterOrderRecordDetailFragment();
    }
}
