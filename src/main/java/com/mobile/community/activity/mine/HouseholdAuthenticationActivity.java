/*
 * Entry point for household certificate authentication, registered with ARouter and also opened by
 * start. onCreate reads the cached user info from CommunityApplication and picks one of two
 * fragments for the shared container: the detail view for statuses 1 to 3, or the
 * new-authentication form otherwise. Either fragment receives the launching Intent's data as
 * arguments.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.mine.HouseholdAuthenticationDetailFragment;
import com.mobile.community.fragment.mine.HouseholdAuthenticationNewFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 家庭证认证
 */
@Route(path = "/baseLib/household_authentication")
public class HouseholdAuthenticationActivity extends BaseFragmentActivity {
    
    /**
     * Only assigned on the new-authentication branch; stays null when the detail fragment is
     * shown, since that one is held in a local instead.
     */
    private HouseholdAuthenticationNewFragment householdAuthenticationFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.user_login_cencer_layout);

        // 认证状态为 1、2、3 时显示认证详情，否则进入新认证
        if(CommunityApplication.getUserInfo() != null
                && (CommunityApplication.getUserInfo().getResidentCertiStatus() ==1
                        || CommunityApplication.getUserInfo().getResidentCertiStatus() ==2
                        || CommunityApplication.getUserInfo().getResidentCertiStatus() ==3)){

            // Example: status 2 lands here; status 0, status 4 or null user info fall to the else
            // branch. getUserInfo is called afresh for each comparison.
            HouseholdAuthenticationDetailFragment householdAuthenticationReviewRecordFragment = HouseholdAuthenticationDetailFragment.newInstance();
            householdAuthenticationReviewRecordFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_cencer_login_fragment, householdAuthenticationReviewRecordFragment).commit();
        }else{
            householdAuthenticationFragment = HouseholdAuthenticationNewFragment.newInstance();
            householdAuthenticationFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_cencer_login_fragment, householdAuthenticationFragment).commit();
        }
    }
    
    /**
     * Any Context works as the caller; no extras are added.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,HouseholdAuthenticationActivity.class));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
