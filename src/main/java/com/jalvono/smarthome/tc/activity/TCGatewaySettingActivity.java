/*
 * Gateway settings screen: it hosts TCGatewaySettingFragemet and is launched with the gateway's
 * TCDevices, a "num" string, its sub-devices and its scenes. The two lists go under the
 * SUBDEVICESLIST and TCSENCELIST keys, whose strings match those the linkage screen uses.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCGatewaySettingFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;

import java.util.ArrayList;

public class TCGatewaySettingActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCGatewaySettingFragemet();
    }
    /**
     * The list parameters must be ArrayLists of Parcelable elements for
     * putParcelableArrayListExtra; TCSubDevice qualifies through its own CREATOR.
     */
    public static void startActivity(Context context, TCDevices tcDevices, String num,ArrayList<TCSubDevice> tcSubDevice,
                                     ArrayList<TCSenceRes.TCSence> tcSence) {
        Intent intent = new Intent(context, TCGatewaySettingActivity.class);
        intent.putExtra("TCDevices", tcDevices);
        intent.putExtra("num", num);
        // The key constants are declared below this method; Java allows that for static fields
        // used inside method bodies.
        intent.putParcelableArrayListExtra(SUBDEVICESLIST, tcSubDevice);
        intent.putParcelableArrayListExtra(TCSENCELIST, tcSence);
        context.startActivity(intent);
    }
    /**
     * Key for the sub-device list extra, the same string TCDeviceLinkageActivity writes as a
     * literal.
     */
    public static final String SUBDEVICESLIST = "SubDevicesList";
    public static final String TCSENCELIST = "TCSenceList";
}
