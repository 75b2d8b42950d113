/*
 * Smart lock settings screen, opened for a result. start stores the lock's DeviceListBean and its
 * IOTGateWay as extras and launches with the caller's request code. The base container shows
 * YTLockSettingFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.fragment.alinkiot.YTLockSettingFragment;

/**
 * 
 * Description: 智能门锁设置
 * 
 */
public class YTLockSettingActivity extends BaseFragmentContainerActivity {

	public static final String EXTRA_IOTLOCK = "IOTLock";
	/**
	 * The value "mIOTGateWay" matches YTSmartLockHomeActivity.EXTRA_GATEWAY.
	 */
	public static final String EXTRA_GATEWAY = "mIOTGateWay";

	/**
	 * requestCode is passed through unchanged. The caller's onActivityResult receives it back to
	 * identify this screen.
	 */
	public static void start(Activity context, IOTLock.DeviceListBean deviceListBean,
			IOTGateWay mIOTGateWay, int requestCode) {
		Intent intent = new Intent(context, YTLockSettingActivity.class);
		intent.putExtra(EXTRA_IOTLOCK, deviceListBean);
		intent.putExtra(EXTRA_GATEWAY, mIOTGateWay);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return YTLockSettingFragment.newInstance();
	}
}
