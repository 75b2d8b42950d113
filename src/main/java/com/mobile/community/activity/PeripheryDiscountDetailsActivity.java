/*
 * Shows a PeripheryDiscountDetailsFragment full screen. onCreate turns the launching Intent's
 * extras into the fragment's arguments, so details are chosen through extras put by whoever starts
 * this activity.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.firstui.PeripheryDiscountDetailsFragment;
import com.mobile.community.utils.AndroidUtils;

public class PeripheryDiscountDetailsActivity extends BaseFragmentActivity {

    private PeripheryDiscountDetailsFragment peripheryDiscountDetailsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        peripheryDiscountDetailsFragment = PeripheryDiscountDetailsFragment.newInstance();
        // Must come before commit so the fragment reads its arguments once attached. The fragment
        // is recreated with them by the framework later as well.
        peripheryDiscountDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, peripheryDiscountDetailsFragment).commit();
    }
}
