/*
 * Opens the universal-remote key learning screen. start stores the device, the remote and the
 * key-learn record in the launch Intent under the three key constants. getFragment gives the
 * container a new fragment that receives none of them as arguments.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCKeyLearnRes;
import com.jalvono.smarthome.tc.fragment.TCInfraredKeyLearnFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

/**
 * 通用遥控器
 **/
public class TCInfraredKeyLearnActivity extends BaseFragmentContainerActivity {

    /**
     * Sender and reader share these constants, so their strings must stay identical.
     */
    public static final String DEVICE_INFRARED = "TCDevices";
    /**
     * The remote goes under lowercase "remote" here, while the DVD, TV and top-box screens write
     * it under "Remote".
     */
    public static final String DEVICE_REMOTE = "remote";
    public static final String TCKEYLEARN = "TCKeyLearn";

    /**
     * tcKeyLearn is the nested TCKeyLearn type of TCKeyLearnRes, stored under TCKEYLEARN.
     */
    public static void start(Context context, TCDevices infrared, Remote remote, TCKeyLearnRes.TCKeyLearn tcKeyLearn) {
        Intent intent = new Intent(context, TCInfraredKeyLearnActivity.class);
        intent.putExtra(DEVICE_INFRARED, infrared);
        intent.putExtra(DEVICE_REMOTE, remote);
        intent.putExtra(TCKEYLEARN, tcKeyLearn);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredKeyLearnFragemet.newInstance();
    }
}
