/*
 * Opens the page that queries zones and channels for a device that is not yet linked. Two start
 * overloads build the intent with the string extras "mode" and "failedAddr", and only the
 * four-argument one adds "uuid". The base container shows AlinkIotAddDeviceFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.alinkiot.AlinkIotAddDeviceFragment;

/**
 * 点击未关联过的设备，查询防区和通道页面
 * 
 * 
 */

public class AlinkIotAddDeviceActivity extends BaseFragmentContainerActivity {

	/**
	 * 
	 * @param context
	 * @param mode
	 *            模式
	 * @param uuid
	 * @param failedAddr
	 *            添加失败的设备地址
	 */
	public static void start(Context context, String mode, String uuid,
			String failedAddr) {
		Intent intent = new Intent(context, AlinkIotAddDeviceActivity.class);
		// The keys are literal strings, so any reader has to use exactly these spellings.
		intent.putExtra("mode", mode);
		intent.putExtra("failedAddr", failedAddr);
		intent.putExtra("uuid", uuid);
		context.startActivity(intent);
	}

	/**
	 * This matches the other start but leaves out "uuid". Code reading that extra on this path
	 * gets null from getStringExtra.
	 */
	public static void start(Context context, String mode, String failedAddr) {
		Intent intent = new Intent(context, AlinkIotAddDeviceActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("failedAddr", failedAddr);
		context.startActivity(intent);
	}

	/**
	 * The same fragment is used for both overloads. The extras are all that tells the two launches
	 * apart.
	 */
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return AlinkIotAddDeviceFragment.newInstance();
	}
}
