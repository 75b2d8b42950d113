/*
 * Coupon detail screen: start() packs one PeripheryPreferentialItem under COUPONS_ITEM, and the
 * container base hosts a CouponsDetailFragment.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.fragment.firstui.CouponsDetailFragment;

/**
 * 优惠券详情页
 *
 */
public class CouponsDetailActivity extends BaseFragmentContainerActivity {

    public static final String COUPONS_ITEM = "coupons_item";

    /**
     * Launches with plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context, PeripheryPreferentialItem item) {
        Intent intent = new Intent(context, CouponsDetailActivity.class);
        intent.putExtra(COUPONS_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // No item is passed to newInstance here; the coupon travels only as the COUPONS_ITEM extra
        // set by start().
        return CouponsDetailFragment.newInstance();
    }
}
