/*
 * Reopens household certificate authentication for refilling: unlike the status-checking entry
 * activity, it always shows HouseholdAuthenticationNewFragment, whatever the user's current
 * certification status.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationNewFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 家庭证认证(重新装认证)
 */
public class HouseholdAuthRefillActivity extends BaseFragmentActivity {
    
    private HouseholdAuthenticationNewFragment householdAuthenticationFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.user_login_cencer_layout);
        
        householdAuthenticationFragment = HouseholdAuthenticationNewFragment.newInstance();
        // Arguments derived from the launching Intent are attached before commit so the fragment
        // can read them when it is created.
        householdAuthenticationFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, householdAuthenticationFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
