/*
 * Camera Wi-Fi setup screen that hosts TCCameraWifiFragment and receives an int device type
 * through the Intent.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCCameraWifiFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCCameraWifiActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCCameraWifiFragment();
    }
    /**
     * Key for the device type extra. Because it holds an int, the reader must fetch it with
     * getIntExtra.
     */
    public static String DEVICE_TYPE = "DEVICE_TYPE";

    public static void startActivity(Context context, int deviceType) {
        Intent intent = new Intent(context, TCCameraWifiActivity.class);
        // Stored as a primitive int, so reading it with a different key returns the default value
        // the reader supplies, not an error.
        intent.putExtra(DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }
}
