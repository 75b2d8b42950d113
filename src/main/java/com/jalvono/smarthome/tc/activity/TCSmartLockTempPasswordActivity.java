/*
 * Opens the screen for adding a temporary smart lock password, identified by the lock's serial and
 * id strings. startActivity places them under DEVICE_SERIAL and DEVICE_ID. getFragment returns a
 * new fragment.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCSmartLockTempPasswordFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/***
 *添加智能门锁临时密码
 **/
public class TCSmartLockTempPasswordActivity extends BaseFragmentContainerActivity {

    /**
     * These key values match the password record screen, so either class's constants read the same
     * extras.
     */
    public static String DEVICE_SERIAL = "deviceSerial";
    public static String DEVICE_ID = "deviceId";

    public static void startActivity(Context context,String deviceSerial,String deviceId){
        Intent intent = new Intent(context, TCSmartLockTempPasswordActivity.class);
        intent.putExtra(DEVICE_SERIAL,deviceSerial);
        intent.putExtra(DEVICE_ID,deviceId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCSmartLockTempPasswordFragment();
    }
}
