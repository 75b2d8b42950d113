/*
 * Curtain control screen that hosts TCCurtainControlFragemet and is launched with one TCSubDevice
 * and a "num" string. The sub-device travels as a Parcelable extra and is rebuilt through
 * TCSubDevice.CREATOR.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCCurtainControlFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCCurtainCntrolActivity extends BaseFragmentContainerActivity{
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCCurtainControlFragemet();
    }
    /**
     * Same key string as the SUBDEVICES constants in the alarm list and device settings screens,
     * and as the literal used by the rename screen.
     */
    public static final String SUBDEVICES = "TCSubDevice";

    public static void startActivity(Context context,TCSubDevice tcSubDevice,String num){
        Intent intent = new Intent(context,TCCurtainCntrolActivity.class);
        intent.putExtra(SUBDEVICES,tcSubDevice);
        // Unlike the sub-device, "num" uses a literal key, so both sides must spell it the same
        // way.
        intent.putExtra("num", num);
        context.startActivity(intent);
    }
}
