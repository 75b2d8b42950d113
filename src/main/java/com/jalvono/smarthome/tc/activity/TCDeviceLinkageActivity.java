/*
 * Device linkage screen: its launcher bundles a "num" string, a list of sub-devices and a list of
 * scenes into the Intent, and the screen hosts the fragment from
 * TCDeviceLinkageFragment.newInstance.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCDeviceLinkageFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

import java.util.ArrayList;

public class TCDeviceLinkageActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCDeviceLinkageFragment.newInstance();
    }

    /**
     * Takes ArrayList rather than List because putParcelableArrayListExtra accepts only an
     * ArrayList of Parcelable elements.
     */
    public static void start(Context context, String num, ArrayList<TCSubDevice> autoDevice,
                             ArrayList<TCSenceRes.TCSence> list) {
        Intent intent = new Intent(context, TCDeviceLinkageActivity.class);
        intent.putExtra("num", num);
        // Literal keys "SubDevicesList" and "TCSenceList" are the same strings as the constants in
        // TCGatewaySettingActivity, so both screens pass their lists under identical names.
        intent.putParcelableArrayListExtra("SubDevicesList", autoDevice);
        intent.putParcelableArrayListExtra("TCSenceList", list);
        context.startActivity(intent);
    }
}
