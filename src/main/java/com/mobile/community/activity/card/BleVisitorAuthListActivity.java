/*
 * Opens BleVisitorAuthListFragment inside the container base class; start adds no extras, so the
 * list receives nothing from its caller through the intent.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.BleVisitorAuthListFragment;

/**
 * 类描述： 车牌蓝牙访客授权列表
 */
public class BleVisitorAuthListActivity extends BaseFragmentContainerActivity {
	
	public static void start(Context context) {
		Intent intent = new Intent(context, BleVisitorAuthListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return BleVisitorAuthListFragment.newInstance();
	}
}
