/*
 * Shows BluetoothDeviceInfoFragment for one door power entry. The two start overloads put a
 * DoorCardPower or a CompanyDoorCardPower under different keys, so the key that is present tells
 * the reader which kind was passed.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.fragment.card.BluetoothDeviceInfoFragment;

/**
 * @desc 蓝牙设备信息
**/
public class BluetoothDeviceInfoActivity extends BaseFragmentContainerActivity {
	
	public static void start(Context context, DoorCardPower doorCardPower) {
		Intent intent = new Intent(context, BluetoothDeviceInfoActivity.class);
		// Sets only this key, never "company_door_device_info", and the other overload does the
		// reverse.
		intent.putExtra("door_device_info", doorCardPower);
		context.startActivity(intent);
	}
	
	public static void start(Context context, CompanyDoorCardPower companyPower) {
		Intent intent = new Intent(context, BluetoothDeviceInfoActivity.class);
		intent.putExtra("company_door_device_info", companyPower);
		context.startActivity(intent);
	}
	
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return BluetoothDeviceInfoFragment.newInstance();
	}
}
