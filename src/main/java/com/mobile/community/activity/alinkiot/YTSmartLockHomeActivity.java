/*
 * Home screen for one smart lock. start stores the lock's DeviceListBean and its gateway as extras
 * and launches without a result. The base container shows YTSmartLockHomeFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.fragment.alinkiot.YTSmartLockHomeFragment;

public class YTSmartLockHomeActivity extends BaseFragmentContainerActivity {

	/**
	 * This differs from YTLockSettingActivity.EXTRA_IOTLOCK, so the same bean travels under
	 * different keys on the two screens.
	 */
	public static final String EXTRA_DEVICE_IOT = "device_iot";
	/**
	 * The value "mIOTGateWay" matches YTLockSettingActivity.EXTRA_GATEWAY.
	 */
	public static final String EXTRA_GATEWAY = "mIOTGateWay";

	public static void start(Context context, IOTLock.DeviceListBean deviceListBean,
			IOTGateWay mIOTGateWay) {
		Intent intent = new Intent(context, YTSmartLockHomeActivity.class);
		intent.putExtra(EXTRA_DEVICE_IOT, deviceListBean);
		intent.putExtra(EXTRA_GATEWAY, mIOTGateWay);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return YTSmartLockHomeFragment.newInstance();
	}
}
