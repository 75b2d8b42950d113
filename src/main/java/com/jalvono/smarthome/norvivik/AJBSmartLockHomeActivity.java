/*
 * Container page for the smart-lock home: start() puts an address id and the lock's sensor info
 * into the intent under the public keys ADDRESSID and SENSOR_INFO. getFragment ignores its bundle
 * and returns a new AJBSmartLockHomeFragment.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.norvivik.fragment.AJBSmartLockHomeFragment;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * @文件描述: 智能门锁详情
 */
public class AJBSmartLockHomeActivity extends BaseFragmentContainerActivity {
    /**
     * Public key names, so other classes can read these extras by the same constants.
     */
    public static final String ADDRESSID = "addressId";
    public static final String SENSOR_INFO = "sensorInfo";

    public static void start(Context context, String addressId, AppSensorInfo appSensorInfo) {
        Intent starter = new Intent(context, AJBSmartLockHomeActivity.class);
        starter.putExtra(ADDRESSID, addressId);
        starter.putExtra(SENSOR_INFO, appSensorInfo);
        context.startActivity(starter);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return AJBSmartLockHomeFragment.newInstance();
    }
}
