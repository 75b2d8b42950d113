/*
 * Opens the DVD and TV-box remote screen inside the shared fragment container. Callers use start,
 * which packs the device and the remote into the launch Intent. getFragment then supplies a
 * fragment that gets no arguments of its own.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredDVDFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

/***
 * DVD电视盒子
 * ***/
public class TCInfraredDVDActivity extends BaseFragmentContainerActivity {

    /**
     * Stores the device under "TCDevices" and the remote under "Remote". Intent keys are
     * case-sensitive, so any reader must use exactly these spellings. No FLAG_ACTIVITY_NEW_TASK is
     * added, so context is expected to be an Activity.
     */
    public static void start(Context context, TCDevices infrared, Remote remote) {
        Intent intent = new Intent(context, TCInfraredDVDActivity.class);
        intent.putExtra("TCDevices", infrared);
        intent.putExtra("Remote", remote);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredDVDFragemet.newInstance();
    }
}
