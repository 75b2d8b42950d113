/*
 * Opens the smart lock password record screen for one lock, identified by its serial and id
 * strings. startActivity places them under DEVICE_SERIAL and DEVICE_ID. getFragment supplies a
 * newly constructed fragment.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCSmartLockTempPasswordRecordFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/***
 * 智能门锁密码记录
 * ***/
public class TCSmartLockTempPasswordRecordActivity extends BaseFragmentContainerActivity {

    /**
     * The keys equal those of the temporary password screen ("deviceSerial" and "deviceId"), so
     * both screens can be fed identical values.
     */
    public static String DEVICE_SERIAL = "deviceSerial";
    public static String DEVICE_ID = "deviceId";

    public static void startActivity(Context context,String deviceSerial,String deviceId){
        Intent intent = new Intent(context, TCSmartLockTempPasswordRecordActivity.class);
        intent.putExtra(DEVICE_SERIAL,deviceSerial);
        intent.putExtra(DEVICE_ID,deviceId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCSmartLockTempPasswordRecordFragment();
    }
}
