/*
 * Shows a PaySuccessAndFailureFragment full screen. Callers pass result data as extras on the
 * launching Intent, and AndroidUtils.intentToFragmentArguments turns them into the fragment's
 * arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.payment.PaySuccessAndFailureFragment;
import com.mobile.community.utils.AndroidUtils;

public class PaySuccessAndFailureActivity extends BaseFragmentActivity {
    private PaySuccessAndFailureFragment paySuccessAndFailureFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        paySuccessAndFailureFragment = PaySuccessAndFailureFragment.newInstance();
        paySuccessAndFailureFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // replace removes any fragment already in the container. After the activity is recreated,
        // the restored fragment is swapped out for this new instance, which carries the current
        // Intent's arguments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, paySuccessAndFailureFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
