/*
 * Routed at "/baseLib/payment_record", it shows PaymentRecordFragment in the shared container and
 * passes the launching Intent along as fragment arguments.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.PaymentRecordFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/payment_record")
public class PaymentRecordActivity extends BaseFragmentActivity {
    private PaymentRecordFragment paymentRecordFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // Arguments are attached before the transaction is committed, so the fragment can read
        // them from its first lifecycle callback.
        paymentRecordFragment = PaymentRecordFragment.newInstance();
        paymentRecordFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // The commit is asynchronous: the fragment is added later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, paymentRecordFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
