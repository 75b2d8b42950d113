/*
 * Opens the smart lock settings screen for one lock sub-device. startActivity stores the
 * sub-device and the num string in the launch Intent. getFragment constructs the fragment
 * directly.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCSmarLockSettingFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 智能门锁设置
 **/
public class TCSmartLockSettingActivity extends BaseFragmentContainerActivity {

    /**
     * As on the lock home screen, "name" carries the TCSubDevice object and "num" carries the
     * plain string.
     */
    public static void startActivity(Context context, TCSubDevice subDevice, String num) {
        Intent intent = new Intent(context, TCSmartLockSettingActivity.class);
        intent.putExtra("name", subDevice);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCSmarLockSettingFragemet();
    }
}
