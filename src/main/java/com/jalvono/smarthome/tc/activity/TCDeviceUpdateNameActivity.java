/*
 * Rename screen for a sub-device: it hosts TCDeviceUpdateNameFragemet and receives the TCSubDevice
 * and a "num" string as extras.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCDeviceUpdateNameFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCDeviceUpdateNameActivity extends BaseFragmentContainerActivity{
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCDeviceUpdateNameFragemet();
    }

    public static void startActivity(Context context, TCSubDevice tcSubDevice,String num){
        Intent intent = new Intent(context, TCDeviceUpdateNameActivity.class);
        // Uses the literal "TCSubDevice", the same string the SUBDEVICES constants of the other
        // sub-device screens hold.
        intent.putExtra("TCSubDevice",tcSubDevice);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }
}
