/*
 * Shows PaymentRecordDetailFragment in the shared container, with arguments derived from the
 * Intent that started it. It has no route annotation, so it has to be opened with an explicit
 * Intent.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.PaymentRecordDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class PaymentRecordDetailActivity extends BaseFragmentActivity {
    private PaymentRecordDetailFragment paymentRecordDetailFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        paymentRecordDetailFragment = PaymentRecordDetailFragment.newInstance();
        paymentRecordDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // This runs on every creation. After a configuration change a new fragment replaces the
        // restored one, and the field refers to the new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, paymentRecordDetailFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
