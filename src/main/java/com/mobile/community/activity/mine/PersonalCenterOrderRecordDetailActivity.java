/*
 * Wraps PersonalCenterOrderRecordDetailFragment, from the top-level fragment package, in the
 * shared user_login_cencer_layout container and hands it the launching Intent as arguments.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.PersonalCenterOrderRecordDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class PersonalCenterOrderRecordDetailActivity extends BaseFragmentActivity {
    private PersonalCenterOrderRecordDetailFragment personalCenterOrderRecordDetailFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // Same pattern as the other screens here: create the fragment through newInstance, attach
        // the Intent-derived arguments, then replace the container's contents.
        personalCenterOrderRecordDetailFragment = PersonalCenterOrderRecordDetailFragment.newInstance();
        personalCenterOrderRecordDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, personalCenterOrderRecordDetailFragment).commit();
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
