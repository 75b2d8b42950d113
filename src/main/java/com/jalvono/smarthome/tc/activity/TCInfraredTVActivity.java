/*
 * Opens the infrared TV remote screen inside the shared fragment container. start puts the device
 * and the remote into the launch Intent. getFragment returns a fragment built by newInstance with
 * no arguments.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredTVFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

/**
 * 红外电视遥控页面
 **/
public class TCInfraredTVActivity extends BaseFragmentContainerActivity {

    /**
     * Uses the keys "TCDevices" and "Remote", the same spellings as the DVD and top-box screens,
     * so one reader can serve all three.
     */
    public static void start(Context context, TCDevices infrared, Remote remote) {
        Intent intent = new Intent(context, TCInfraredTVActivity.class);
        intent.putExtra("TCDevices", infrared);
        intent.putExtra("Remote", remote);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredTVFragemet.newInstance();
    }
}
