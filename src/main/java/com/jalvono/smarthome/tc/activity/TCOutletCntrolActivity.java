/*
 * Opens the outlet control screen for one sub-device. startActivity stores the sub-device under
 * SUBDEVICES ("TCSubDevice") and the num string under "num". getFragment builds the fragment with
 * its constructor.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCOutletControlFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 插座控制页面
 **/
public class TCOutletCntrolActivity extends BaseFragmentContainerActivity {

    public static final String SUBDEVICES = "TCSubDevice";

    /**
     * Uses the same key values as the light and scene control screens, so the same extras work
     * across all three.
     */
    public static void startActivity(Context context, TCSubDevice subDevices, String num) {
        Intent intent = new Intent(context, TCOutletCntrolActivity.class);
        intent.putExtra(SUBDEVICES, subDevices);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCOutletControlFragemet();
    }
}
