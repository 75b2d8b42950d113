/*
 * Opens the screen for adding people to a household certificate; start launches it with no extras
 * and getFragment returns a new HouseholdAuthenticationAddPeopleFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.HouseholdAuthenticationAddPeopleFragment;

/**
 *  家庭证认证 增人
 */
public class HouseholdAuthenticationAddPeopleActivity extends BaseFragmentContainerActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, HouseholdAuthenticationAddPeopleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        // Built through the factory method with no arguments of its own here.
        return HouseholdAuthenticationAddPeopleFragment.newInstance();
    }
}
