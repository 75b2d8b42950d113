/*
 * Infrared custom-button panel screen: it hosts the fragment from
 * TCInfraredCustomFragemet.newInstance and is launched with a TCDevices and an SDK Remote.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredCustomFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

/**
 * 红外面板我的常用阀
 */

public class TCInfraredCustomActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredCustomFragemet.newInstance();
    }

    /**
     * Same two extras and key strings as TCInfraredAirActivity.start, so a screen that reads them
     * can work with either launcher.
     */
    public static void start(Context context, TCDevices devices, Remote remote) {
        Intent intent = new Intent(context, TCInfraredCustomActivity.class);
        intent.putExtra("TCDevices", devices);
        // "Remote" must match the key the receiving side reads; TCInfraredActivity.DEVICE_REMOTE
        // holds the same string.
        intent.putExtra("Remote", remote);
        context.startActivity(intent);
    }

}
