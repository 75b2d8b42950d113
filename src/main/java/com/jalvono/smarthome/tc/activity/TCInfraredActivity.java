/*
 * Remote infrared panel screen: it hosts the fragment from TCInfraredFragment.newInstance and is
 * started with a TCDevices extra. It also defines the "TCDevices" and "Remote" key strings, which
 * the air and custom panel launchers write as literals.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;

/**
 * 远程红外面板
 */
public class TCInfraredActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredFragment.newInstance();
    }

    /**
     * Key for the infrared device extra, equal to the literal "TCDevices" used by the other
     * launchers.
     */
    public static final String DEVICE_INFRARED = "TCDevices";
    /**
     * Equals the literal "Remote" under which the air and custom panel launchers store the Remote
     * object.
     */
    public static final String DEVICE_REMOTE = "Remote";

    /**
     * Attaches only the device; no Remote is passed from this launcher.
     */
    public static void start(Context context, TCDevices devices) {
        Intent intent = new Intent(context, TCInfraredActivity.class);
        intent.putExtra(DEVICE_INFRARED, devices);
        context.startActivity(intent);
    }
}
