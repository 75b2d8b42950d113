/*
 * Shows PayHelpFragment, from the payment fragment package, in the shared user_login_cencer_layout
 * container, with arguments derived from the launching Intent. It has no route path, so it is
 * started by class.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.payment.PayHelpFragment;
import com.mobile.community.utils.AndroidUtils;

public class PayHelpActivity extends BaseFragmentActivity {
    private PayHelpFragment payHelpFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        payHelpFragment = PayHelpFragment.newInstance();
        payHelpFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // replace removes any fragment already in the container before it adds this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment,payHelpFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
