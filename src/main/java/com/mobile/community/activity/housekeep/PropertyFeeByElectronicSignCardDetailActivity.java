/*
 * Opens the electronic sign card detail screen. start() stores sign info and position under the
 * key names defined in PropertyFeeBindBankCardActivity, and the base container hosts a new
 * PropertyFeeByElectronicSignCardDetailFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeByElectronicSignCardDetailFragment;

import java.io.Serializable;

public class PropertyFeeByElectronicSignCardDetailActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PropertyFeeByElectronicSignCardDetailFragment.newInstance();
    }
    /**
     * Using the shared keys gives this screen the same extra names as the bank card binding screen
     * for the same sign-info and position pair.
     */
    public static void start(Context context, Serializable signInfo, int position){
        Intent intent = new Intent(context,PropertyFeeByElectronicSignCardDetailActivity.class);
        intent.putExtra(PropertyFeeBindBankCardActivity.SIGN_INFO,signInfo);
        intent.putExtra(PropertyFeeBindBankCardActivity.POSITION,position);
        context.startActivity(intent);
    }
}
