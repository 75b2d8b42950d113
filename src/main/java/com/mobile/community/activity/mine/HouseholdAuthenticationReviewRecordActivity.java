/*
 * Shows the household certificate review record, reachable by its ARouter path or by start, which
 * adds no extras; getFragment returns a new HouseholdAuthenticationReviewRecordFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationReviewRecordFragment;

/**
 * 家庭证认证
 */
@Route(path = "/baseLib/household_authentication_review")
public class HouseholdAuthenticationReviewRecordActivity extends BaseFragmentContainerActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, HouseholdAuthenticationReviewRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        // A new fragment is built on every call, with no arguments set here.
        return HouseholdAuthenticationReviewRecordFragment.newInstance();
    }
}
