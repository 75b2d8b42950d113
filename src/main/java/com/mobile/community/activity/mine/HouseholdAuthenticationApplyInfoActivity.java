/*
 * Container activity for HouseholdAuthenticationApplyInfoFragment. start passes one
 * ListAduitingCertificationsInfo record under the key "data".
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;
import com.mobile.community.fragment.mine.HouseholdAuthenticationApplyInfoFragment;

/**
 * 申请信息 审核住户申请
 */
public class HouseholdAuthenticationApplyInfoActivity extends BaseFragmentContainerActivity {

    /**
     * The record is stored as a Parcelable extra, so it is copied through a Parcel when the
     * activity is launched rather than shared by reference. A null argument is stored as null.
     */
    public static void start(Context context, ListAduitingCertificationsInfo data){
        Intent intent = new Intent(context, HouseholdAuthenticationApplyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        return HouseholdAuthenticationApplyInfoFragment.newInstance();
    }
}
