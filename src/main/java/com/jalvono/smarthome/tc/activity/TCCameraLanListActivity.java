/*
 * Container screen for the camera LAN list, whose only job is to return the fragment built by
 * TCCameraLanListFragment.newInstance.
 */
package com.jalvono.smarthome.tc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCCameraLanListFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCCameraLanListActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCCameraLanListFragment.newInstance();
    }
}
