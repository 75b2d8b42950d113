/*
 * Routed recruitment screen that hosts CommunityRecruitmentFragment inside
 * activity_register_layout rather than the user_login_cencer_layout used by the neighbouring
 * housekeep screens.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.CommunityRecruitmentFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 小区招聘
 */
@Route(path = "/baseLib/community_recruitment")
public class CommunityRecruitmentActivity extends BaseFragmentActivity{

    private CommunityRecruitmentFragment communityRecruitmentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container id used below, activity_register_fragment, must exist in this layout, or
        // the transaction fails when it runs.
        setContentView(R.layout.activity_register_layout);
        communityRecruitmentFragment= CommunityRecruitmentFragment.newInstance();
        // Arguments come from the launching intent and are set before the transaction.
        communityRecruitmentFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_register_fragment, communityRecruitmentFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
