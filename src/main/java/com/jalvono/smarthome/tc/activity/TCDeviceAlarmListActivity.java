/*
 * Alarm list screen for one sub-device: it hosts TCDeviceAlarmListFragment and is launched with
 * that TCSubDevice plus a "num" string.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCDeviceAlarmListFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCDeviceAlarmListActivity  extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCDeviceAlarmListFragment();
    }
    /**
     * Key for the Parcelable sub-device extra; the reader must use this same string to get it
     * back.
     */
    public static final String SUBDEVICES = "TCSubDevice";

    public static void startActivity(Context context,TCSubDevice tcSubDevice,String num){
        Intent intent = new Intent(context,TCDeviceAlarmListActivity.class);
        // The sub-device is flattened through its writeToParcel, so the receiver gets a rebuilt
        // object rather than the caller's instance.
        intent.putExtra(SUBDEVICES,tcSubDevice);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }
}
