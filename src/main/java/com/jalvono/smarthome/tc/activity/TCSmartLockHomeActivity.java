/*
 * Opens the smart lock home screen for one lock sub-device. startActivity writes the sub-device
 * and the num string into the launch Intent. getFragment returns a fragment from newInstance.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCSmartLockHomeFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 智能门锁首页
 **/
public class TCSmartLockHomeActivity extends BaseFragmentContainerActivity {

    /**
     * The key "name" holds the TCSubDevice object itself, not a name string. A reader must fetch
     * it by "name" and expect that type, as on the lock settings screen.
     */
    public static void startActivity(Context context, TCSubDevice subDevice, String num) {
        Intent intent = new Intent(context, TCSmartLockHomeActivity.class);
        intent.putExtra("name", subDevice);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCSmartLockHomeFragment.newInstance();
    }

}
