/*
 * Opens the list of members already added to a household certificate; start packs three counts
 * into the Intent under the public key constants, and getFragment returns a new
 * HouseholdAuthenticationAddedFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationAddedFragment;

/**
 *  已经添加成员信息界面
 */
public class HouseholdAuthenticationAddedActivity extends BaseFragmentContainerActivity {

    /**
     * Extra keys for the three int counts; whatever reads them must use these same constants and
     * an int getter.
     */
    public static String TOTAL_COUNT = "total_count";
    public static String MAX_PRE_COUNT = "max_pre_count";
    public static String HOUSE_COUNT = "house_count";

    public static void start(Context context, int totalCount, int maxPreCount, int houseCount){
        Intent intent = new Intent(context, HouseholdAuthenticationAddedActivity.class);
        intent.putExtra(TOTAL_COUNT, totalCount);
        intent.putExtra(MAX_PRE_COUNT, maxPreCount);
        intent.putExtra(HOUSE_COUNT, houseCount);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        return HouseholdAuthenticationAddedFragment.newInstance();
    }
}
