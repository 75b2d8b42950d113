/*
 * Device settings screen that hosts TCDeviceSettingFragemet and is launched with one TCSubDevice
 * and a "num" string attached as extras.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCDeviceSettingFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCDeviceSettingActivity  extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCDeviceSettingFragemet();
    }
    /**
     * Key for the Parcelable sub-device extra; it matches the key the curtain control and alarm
     * list screens use.
     */
    public static final String SUBDEVICES = "TCSubDevice";

    public static void startActivity(Context context,TCSubDevice tcSubDevice,String num){
        Intent intent = new Intent(context,TCDeviceSettingActivity.class);
        intent.putExtra(SUBDEVICES,tcSubDevice);
        // Stored under the literal "num"; changing it here without changing the reader leaves the
        // reader with no value.
        intent.putExtra("num",num);
        context.startActivity(intent);
    }
}
