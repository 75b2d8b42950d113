/*
 * Shows MyCouponDetailFragment in the user_login_cencer_layout container and feeds it arguments
 * taken from the launching Intent. It has no route annotation, so callers start it with an
 * explicit Intent.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.MyCouponDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class MyCouponDetailActivity extends BaseFragmentActivity {
    private MyCouponDetailFragment myCouponDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        myCouponDetailFragment = MyCouponDetailFragment.newInstance();
        myCouponDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // commit schedules the transaction instead of running it at once, so the fragment is
        // attached later on the main thread, not inside this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myCouponDetailFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
