/*
 * Shows a ParkingPaymentFragment as the whole screen. onCreate loads the shared container layout,
 * converts the launching Intent's extras into fragment arguments, and swaps the fragment into the
 * container view.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.ParkingPaymentFragment;
import com.mobile.community.utils.AndroidUtils;

public class ParkingPaymentActivity extends BaseFragmentActivity
{
    private ParkingPaymentFragment parkingPaymentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        parkingPaymentFragment = ParkingPaymentFragment.newInstance();
        // Arguments are attached before the transaction is committed, so the fragment already
        // holds the Intent data when it is attached and created.
        parkingPaymentFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, parkingPaymentFragment).commit();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
