/*
 * Launches the review-record-over screen through start with no extras, and getFragment returns a
 * new HouseholdAuthenticationReviewRecordOverFragment built by its factory method.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationReviewRecordOverFragment;

/**
 * 认证未通过 修改家庭证信息
 */
public class HouseholdAuthenticationReviewRecordOverActivity extends BaseFragmentContainerActivity {

    /**
     * Any Context may launch it; nothing is passed to the new screen.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, HouseholdAuthenticationReviewRecordOverActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        return HouseholdAuthenticationReviewRecordOverFragment.newInstance();
    }
}
