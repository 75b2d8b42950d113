/*
 * Container activity for EZSmartLockListFragment. start puts a single IOTGateWay into the intent
 * under the IOTGATEWAY key.
 */
package com.mobile.community.activity.yingshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.fragment.yingshi.EZSmartLockListFragment;

/**
 * 智能家居门锁列表: the locks under one YT gateway.
 */
public class EZSmartLockListActivity extends BaseFragmentContainerActivity {

	/**
	 * Public so that code reading the extra uses the same key string that start writes.
	 */
	public static final String IOTGATEWAY = "IOTGateWay";

	public static void start(Context context, IOTGateWay iotGateWay) {
		Intent intent = new Intent(context, EZSmartLockListActivity.class);
		// The gateway is marshalled with the intent when the activity is launched, so the receiver
		// gets a copy, not this object.
		intent.putExtra(IOTGATEWAY, iotGateWay);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return EZSmartLockListFragment.newInstance();
	}
}
