/*
 * Opens the scene control screen for one sub-device. startActivity puts the sub-device under
 * SUBDEVICES and the num string under "num". getFragment supplies a freshly constructed fragment.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCSceneControlFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 场景控制页面
 **/
public class TCSceneCntrolActivity extends BaseFragmentContainerActivity {

    public static final String SUBDEVICES = "TCSubDevice";

    /**
     * The "TCSubDevice" key matches the light and outlet screens. A caller can switch target
     * screens without changing how it builds the extras.
     */
    public static void startActivity(Context context, TCSubDevice subDevices, String num) {
        Intent intent = new Intent(context, TCSceneCntrolActivity.class);
        intent.putExtra(SUBDEVICES, subDevices);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCSceneControlFragemet();
    }
}
