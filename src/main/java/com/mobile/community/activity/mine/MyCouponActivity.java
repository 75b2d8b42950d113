/*
 * Screen routed at "/baseLib/my_coupon". Through getFragment it hands a new MyCouponTabFragment to
 * its BaseFragmentContainerActivity parent and gives it no arguments.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.MyCouponTabFragment;

@Route(path = "/baseLib/my_coupon")
public class MyCouponActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new MyCouponTabFragment();
    }
}
