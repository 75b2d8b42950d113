/*
 * Container activity for EZDeviceSelectFragment. start opens it by explicit intent with no extras,
 * and getFragment returns a new fragment on each call without reading savedInstanceState.
 */
package com.mobile.community.activity.yingshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.yingshi.EZDeviceSelectFragment;

/**
 * 添加设备-选择设备类型
 */
public class EZDeviceSelectActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, EZDeviceSelectActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return EZDeviceSelectFragment.newInstance();
	}
}
