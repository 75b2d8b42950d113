/*
 * Routed screen that hosts CommunityWindowFragment, handing it the launching intent as arguments
 * and placing it in the user_cencer_login_fragment container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.CommunityWindowFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 小区橱窗
 */
@Route(path = "/baseLib/community_window")
public class CommunityWindowActivity extends BaseFragmentActivity{

    private CommunityWindowFragment communityWindowFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // Created through the parameterless factory, so all input reaches the fragment through the
        // arguments set next.
        communityWindowFragment = CommunityWindowFragment.newInstance();
        communityWindowFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The replace takes effect when the scheduled commit runs, after onCreate returns.
        ft.replace(R.id.user_cencer_login_fragment, communityWindowFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
