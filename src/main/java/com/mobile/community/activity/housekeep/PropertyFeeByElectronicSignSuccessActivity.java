/*
 * Shows the result screen after a withholding agreement is signed and hosts one fragment. start
 * reuses the SIGN_INFO and POSITION keys declared on PropertyFeeBindBankCardActivity, so both
 * screens share one naming for the signing data and the position. Renaming those keys there
 * changes this intent too.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeByElectronicSignSuccessFragment;

import java.io.Serializable;

/**
 * 描述:代扣签约成功
 */
public class PropertyFeeByElectronicSignSuccessActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PropertyFeeByElectronicSignSuccessFragment.newInstance();
    }
    /**
     * The Serializable is stored as given, and position is stored as an int, so readers must fetch
     * it with getIntExtra.
     */
    public static void start(Context context, Serializable serializable, int position) {
        Intent intent = new Intent(context, PropertyFeeByElectronicSignSuccessActivity.class);
        intent.putExtra(PropertyFeeBindBankCardActivity.SIGN_INFO, serializable);
        intent.putExtra(PropertyFeeBindBankCardActivity.POSITION, position);
        context.startActivity(intent);
    }
}
