/*
 * Opens the scene linkage screen with a num string and two lists. The sub-devices go under
 * "SubDevicesList" and the scenes under "TCSenceList". getFragment returns a fragment from
 * newInstance with no arguments.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCSceneLinkageFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

import java.util.ArrayList;

/***
 * 场景联动
 * ***/
public class TCSceneLinkageActivity extends BaseFragmentContainerActivity {


    /**
     * Both lists must be ArrayList with Parcelable elements, since putParcelableArrayListExtra
     * accepts only that type. "TCSenceList" is the same key the timer screen uses.
     */
    public static void start(Context context, String num, ArrayList<TCSubDevice> subDevices, ArrayList<TCSenceRes.TCSence> senceList) {
        Intent intent = new Intent(context, TCSceneLinkageActivity.class);
        intent.putExtra("num", num);
        intent.putParcelableArrayListExtra("SubDevicesList", subDevices);
        intent.putParcelableArrayListExtra("TCSenceList", senceList);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCSceneLinkageFragment.newInstance();
    }
}
