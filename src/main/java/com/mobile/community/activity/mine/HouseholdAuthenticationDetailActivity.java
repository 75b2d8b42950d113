/*
 * Shows household certificate authentication details directly, with no status check: onCreate
 * inflates the shared single-container layout and puts a new HouseholdAuthenticationDetailFragment
 * into it.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 家庭证认证
 */
public class HouseholdAuthenticationDetailActivity extends BaseFragmentActivity {
    
    private HouseholdAuthenticationDetailFragment householdAuthenticationDetailFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // Inflated before the transaction so the target container exists.
        setContentView(R.layout.user_login_cencer_layout);
    
        householdAuthenticationDetailFragment = HouseholdAuthenticationDetailFragment.newInstance();
        // The Intent-derived arguments are attached before commit, while the fragment has not been
        // added, so it sees them on creation.
        householdAuthenticationDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, householdAuthenticationDetailFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
