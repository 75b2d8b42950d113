/*
 * Launcher screen for adding a camera: it only supplies a fresh TCAddCameraFragemet as its
 * fragment and offers a static start helper.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCAddCameraFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCAddCameraActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCAddCameraFragemet();
    }

    /**
     * Passes no extras, so the fragment starts without any device data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TCAddCameraActivity.class);
        context.startActivity(intent);
    }
}
