/*
 * Builds the parking payment history screen. onCreate loads the same layout as the other payment
 * screens, creates PaymentHistoryFragment, passes it the launching intent converted by
 * AndroidUtils as arguments, and replaces the container's content with it.
 */
package com.mobile.community.activity.stopcarpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.stopcarpayment.PaymentHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

public class PaymentHistoryActivity extends BaseFragmentActivity {
    private PaymentHistoryFragment paymentHistoryFragment=null;
    public static void start(Context context) {
        Intent intent=new Intent(context,PaymentHistoryActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        paymentHistoryFragment= PaymentHistoryFragment.newInstance();
        // Set before the commit, since arguments cannot be changed once the fragment is active.
        paymentHistoryFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Runs on every onCreate, including recreation, so a new fragment replaces any the
        // container restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment,paymentHistoryFragment).commit();

    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
