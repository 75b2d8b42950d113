/*
 * Lock user management screen. start stores one IOTDeviceDetail under IOTDEVICEDETAIL, and the
 * base container shows YTLockUserManagerFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTDeviceDetail;
import com.mobile.community.fragment.alinkiot.YTLockUserManagerFragment;

public class YTLockUserManagerActivity extends BaseFragmentContainerActivity {

	/**
	 * This has the same string as YTLockUpdateNameActivity.IOTDEVICEDETAIL.
	 */
	public static final String IOTDEVICEDETAIL = "IOTDeviceDetail";

	public static void start(Context context, IOTDeviceDetail item) {
		Intent intent = new Intent(context, YTLockUserManagerActivity.class);
		intent.putExtra(IOTDEVICEDETAIL, item);
		// The launch is plain, so no result comes back to the caller.
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return YTLockUserManagerFragment.newInstance();
	}
}
