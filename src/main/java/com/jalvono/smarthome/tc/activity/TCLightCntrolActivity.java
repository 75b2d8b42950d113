/*
 * Opens the single and double channel light control screen for one sub-device. startActivity
 * places the sub-device under SUBDEVICES and the num string under "num". getFragment constructs
 * the fragment directly rather than through a factory method.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCLightControlFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 单双路灯控制页面
 **/
public class TCLightCntrolActivity extends BaseFragmentContainerActivity {

    public static final String SUBDEVICES = "TCSubDevice";

    /**
     * "num" is a plain literal rather than a constant, so readers must match its spelling by hand.
     */
    public static void startActivity(Context context, TCSubDevice subDevices, String num) {
        Intent intent = new Intent(context, TCLightCntrolActivity.class);
        intent.putExtra(SUBDEVICES, subDevices);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCLightControlFragemet();
    }
}
