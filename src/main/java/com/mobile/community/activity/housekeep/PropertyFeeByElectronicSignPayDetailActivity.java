/*
 * Opens the payment detail screen for one order and hosts a single fragment supplied through
 * getFragment. The screen can be reached by its route path or by start, which puts the order
 * number and an int position into the intent under the two public keys.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeByElectronicSignPayDetailFragment;

@Route(path = "/baseLib/propertyfee_electronic_paydetail")
public class PropertyFeeByElectronicSignPayDetailActivity  extends BaseFragmentContainerActivity {
    /**
     * Key under which start stores the int position. Whoever reads it must use this key and an int
     * getter.
     */
    public static String LOCAL = "local";
    public static String ORDERNO= "orderNo";

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PropertyFeeByElectronicSignPayDetailFragment.newInstance();
    }

    /**
     * The context should be an Activity. No FLAG_ACTIVITY_NEW_TASK is added, and the platform
     * requires that flag when starting from other kinds of context.
     */
    public static void start(Context context, String orderNo, int position) {
        Intent intent = new Intent(context, PropertyFeeByElectronicSignPayDetailActivity.class);
        intent.putExtra(ORDERNO, orderNo);
        intent.putExtra(LOCAL, position);
        context.startActivity(intent);
    }
}
