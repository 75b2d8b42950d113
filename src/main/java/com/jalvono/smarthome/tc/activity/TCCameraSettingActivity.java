/*
 * Camera settings screen: it hosts TCCameraSettingFragemet and is started with a TCDevices object
 * attached as an extra.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCCameraSettingFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;

public class TCCameraSettingActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCCameraSettingFragemet();
    }

    public static void startActivity(Context context, TCDevices tcDevices) {
        Intent intent = new Intent(context, TCCameraSettingActivity.class);
        // Stored under the literal key "TCDevices", so whatever reads it must use that exact
        // string. The type must be Parcelable or Serializable for this putExtra overload to apply.
        intent.putExtra("TCDevices", tcDevices);
        context.startActivity(intent);
    }
}
