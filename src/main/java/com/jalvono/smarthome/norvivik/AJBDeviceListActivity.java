/*
 * Container screen that hosts AJBDeviceListFragment. Its start helpers put the IPC information
 * under IPC_INFOMATION and, in one form, an address id under "addressId". getFragment creates a
 * new fragment without passing it the bundle.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.norvivik.fragment.AJBDeviceListFragment;
import com.norvivik.SDKCommonDef;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class AJBDeviceListActivity extends BaseFragmentContainerActivity {
    /**
     * Extra key used by both start helpers for the IPC information.
     */
    public static final String IPC_INFOMATION = "ipcInfomation";
    public static void start(Context context , String addressId, SDKCommonDef.IpcInfomation ipcInfomation){
        Intent intent = new Intent(context , AJBDeviceListActivity.class);
        intent.putExtra("addressId" , addressId);
        intent.putExtra(IPC_INFOMATION , ipcInfomation);
        context.startActivity(intent);
    }

    public static void start(Context context  , SDKCommonDef.IpcInfomation ipcInfomation){
        Intent intent = new Intent(context , AJBDeviceListActivity.class);
        intent.putExtra(IPC_INFOMATION , ipcInfomation);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return AJBDeviceListFragment.newInstance();
    }
}
