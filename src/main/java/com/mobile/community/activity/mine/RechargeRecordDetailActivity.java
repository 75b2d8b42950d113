/*
 * Hosts the recharge record detail screen: on creation it inflates a container layout, builds the
 * detail fragment, hands it the launching intent's data as fragment arguments and swaps it into
 * the container view.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.RechargeRecordDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class RechargeRecordDetailActivity extends BaseFragmentActivity {

    private RechargeRecordDetailFragment rechargeRecordDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        rechargeRecordDetailFragment = RechargeRecordDetailFragment.newInstance();
        // Arguments have to be set before the fragment is added, so the intent data goes in before
        // the transaction commits.
        rechargeRecordDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, rechargeRecordDetailFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
