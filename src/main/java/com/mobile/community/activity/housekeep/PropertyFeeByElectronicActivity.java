/*
 * Opens the electronic property fee screen, reachable through a router path or through start().
 * The base container hosts a new PropertyFeeByElectronicFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeByElectronicFragment;

@Route(path = "/baseLib/property_feebyelectronic")
public class PropertyFeeByElectronicActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PropertyFeeByElectronicFragment.newInstance();
    }

    /**
     * Adds no extras, so the intent only names this activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,PropertyFeeByElectronicActivity.class);
        context.startActivity(intent);
    }
}
