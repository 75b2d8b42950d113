/*
 * Opens the sub-device list for one device. start stores its num and name strings under DEVICE_NUM
 * and DEVICE_NAME. getFragment returns a fragment from newInstance with no arguments.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCSubDeviceListFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/***
 * 子设备列表
 * **/
public class TCSubDeviceListActivity extends BaseFragmentContainerActivity {

    public static final String DEVICE_NUM = "num";
    /**
     * Here "name" holds a plain string, unlike the smart lock screens where the same key carries a
     * TCSubDevice object.
     */
    public static final String DEVICE_NAME = "name";

    public static void start(Context context, String num, String name) {
        Intent intent = new Intent(context, TCSubDeviceListActivity.class);
        intent.putExtra(DEVICE_NUM, num);
        intent.putExtra(DEVICE_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCSubDeviceListFragment.newInstance();
    }
}
