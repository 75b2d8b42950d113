/*
 * Opens the Wi-Fi settings page for a result. start needs an Activity because it calls
 * startActivityForResult. The base container shows AlinkIotWifiSettingFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.alinkiot.AlinkIotWifiSettingFragment;

public class AlinkIotWifiSettingActivity extends BaseFragmentContainerActivity {

	/**
	 * WiFi设置页面的请求码
	 */
	public static final int REQUEST_WIFI_SETTING = 0x1001;

	public static void start(Activity context) {
		Intent intent = new Intent(context, AlinkIotWifiSettingActivity.class);
		// The outcome comes back to the caller's onActivityResult with requestCode
		// REQUEST_WIFI_SETTING. The caller should check for that code.
		context.startActivityForResult(intent, REQUEST_WIFI_SETTING);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return AlinkIotWifiSettingFragment.newInstance();
	}
}
