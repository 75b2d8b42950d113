/*
 * Container screen that supplies MyCouponVerifyResultFragment. start launches it with the
 * CouponInfo stored in the Intent under "coupon_info".
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.activity.CouponInfo;
import com.mobile.community.fragment.mine.MyCouponVerifyResultFragment;

public class MyCouponVerifyResultActivity extends BaseFragmentContainerActivity {

    public static void start(Context context, CouponInfo couponInfo) {
        Intent intent = new Intent(context, MyCouponVerifyResultActivity.class);
        // The key is a literal rather than a constant, so any code that reads the coupon back must
        // use the same "coupon_info" string.
        intent.putExtra("coupon_info", couponInfo);
        context.startActivity(intent);
    }


    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return MyCouponVerifyResultFragment.newInstance();
    }
}
