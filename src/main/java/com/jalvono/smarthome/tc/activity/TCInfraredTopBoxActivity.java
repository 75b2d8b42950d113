/*
 * Opens the set-top box remote screen inside the shared fragment container. start writes the
 * device and the remote into the launch Intent. getFragment supplies a fragment created by
 * newInstance without arguments.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredTopBoxFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

/**
 * 机顶盒
 **/
public class TCInfraredTopBoxActivity extends BaseFragmentContainerActivity {

    /**
     * Keys are "TCDevices" and "Remote" with that exact case. The lowercase "remote" used by the
     * key learning screen is a different key.
     */
    public static void start(Context context, TCDevices infrared, Remote remote) {
        Intent intent = new Intent(context, TCInfraredTopBoxActivity.class);
        intent.putExtra("TCDevices", infrared);
        intent.putExtra("Remote", remote);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredTopBoxFragemet.newInstance();
    }
}
