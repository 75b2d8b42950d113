/*
 * Gateway adding screen: it hosts TCGatewayAddFragemet and is started with a model string stored
 * under DEVICE_MODEL.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCGatewayAddFragemet;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCGatewayAddActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCGatewayAddFragemet();
    }

    /**
     * Key "model" for the gateway model string; the reader must use the same value.
     */
    public static String DEVICE_MODEL = "model";

    public static void startActivity(Context context, String model) {
        Intent intent = new Intent(context, TCGatewayAddActivity.class);
        // A null model is stored as a null extra and reads back as null.
        intent.putExtra(DEVICE_MODEL, model);
        context.startActivity(intent);
    }
}
