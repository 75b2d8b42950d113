/*
 * Gateway rename screen that hosts TCGatewayUpdateNameFragemet and receives the gateway's
 * TCDevices under the "TCDevices" key.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCGatewayUpdateNameFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.tc.TCDevices;

public class TCGatewayUpdateNameActivity  extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new  TCGatewayUpdateNameFragemet();
    }

    public static  void startActivity(Context context,TCDevices tcDevices){
        Intent intent = new Intent(context,  TCGatewayUpdateNameActivity.class);
        // Same key string the other gateway and camera screens use for TCDevices.
        intent.putExtra("TCDevices", tcDevices);
        context.startActivity(intent);
    }
}
