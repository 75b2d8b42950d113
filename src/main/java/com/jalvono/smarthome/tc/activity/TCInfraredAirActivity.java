/*
 * Infrared air-conditioner panel screen: it hosts the fragment from
 * TCInfraredAirFragemet.newInstance and is launched with both a TCDevices and an SDK Remote as
 * extras.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCInfraredAirFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.brirolor.areasdk.sdk.bean.Remote;

public class TCInfraredAirActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCInfraredAirFragemet.newInstance();
    }
    /**
     * Both objects go through putExtra, so each must be Parcelable or Serializable. They are
     * stored under "TCDevices" and "Remote", the same strings as the constants in
     * TCInfraredActivity.
     */
    public static void start(Context context, TCDevices devices, Remote remote) {
        Intent intent = new Intent(context, TCInfraredAirActivity.class);
        intent.putExtra("TCDevices", devices);
        // A null remote is stored as a null extra and reads back as null.
        intent.putExtra("Remote", remote);
        context.startActivity(intent);
    }
}
