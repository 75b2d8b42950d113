/*
 * Opens household certificate editing for one CetificationPersons record, which start wraps as a
 * Parcelable under the key "data"; getFragment returns a new HouseholdAuthenticationReNewFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.bighoursekeeper.CetificationPersons;
import com.mobile.community.fragment.mine.HouseholdAuthenticationReNewFragment;

/**
 * 家庭证信息修改
 */
public class HouseholdAuthenticationReNewActivity extends BaseFragmentContainerActivity {

    public static void start(Context context, CetificationPersons data){
        Intent intent = new Intent(context, HouseholdAuthenticationReNewActivity.class);
        Bundle bundle = new Bundle();
        // The record must be Parcelable to go into the Bundle; readers must fetch it with the
        // literal key "data".
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        return HouseholdAuthenticationReNewFragment.newInstance();
    }

}
