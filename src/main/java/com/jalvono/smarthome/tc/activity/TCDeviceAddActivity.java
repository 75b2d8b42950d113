/*
 * Device adding screen: it hosts TCDeviceAddFragemet and passes only a "num" string to it through
 * the Intent.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCDeviceAddFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCDeviceAddActivity  extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCDeviceAddFragemet();
    }

    /**
     * Only the "num" string is attached; no device object is passed, so the screen starts without
     * device data.
     */
    public static void startActivity(Context context, String num) {
        Intent intent = new Intent(context, TCDeviceAddActivity.class);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }
}
