/*
 * Wraps a single CouponInfo under the coupons field, which stays null until set.
 */
package com.mobile.community.bean.activity;

public class MyCoupons {

    private CouponInfo coupons;

    public CouponInfo getCoupons() {
        return coupons;
    }

    public void setCoupons(CouponInfo coupons) {
        this.coupons = coupons;
    }

}
