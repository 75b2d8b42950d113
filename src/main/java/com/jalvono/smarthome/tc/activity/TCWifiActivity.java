/*
 * Opens the screen for a WiFi device's sub-devices. startActivity takes num, code and type and
 * stores each under its own key. The order in which the extras are written does not matter to
 * readers.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCWifiFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCWifiActivity extends BaseFragmentContainerActivity {

    /******WIFI设备子设备*****/
    public static String DEVICE_MODEL = "type";
    /**
     * DEVICE_MODEL, declared just above, uses the key "type", so a reader looking up "type" gets
     * the type argument.
     */
    public static String DEVICE_CODE = "code";
    public static String DEVICE_NUM = "num";

    /**
     * The parameter order is num, code, type, so callers must not swap code and type: both are
     * strings and the compiler cannot catch the mix-up.
     */
    public static void startActivity(Context context, String num, String code, String type) {
        Intent intent = new Intent(context, TCWifiActivity.class);
        intent.putExtra(DEVICE_MODEL, type);
        intent.putExtra(DEVICE_NUM, num);
        intent.putExtra(DEVICE_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCWifiFragment();
    }
}
