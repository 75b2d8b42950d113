/*
 * Shows BleVisitorAuthFragment in the container base class, opened through start or through the
 * ARouter path on the class.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.BleVisitorAuthFragment;

/**
 * 类描述： 车牌蓝牙添加授权
 */
@Route(path = "/baseLib/ble_visitor_auth")
public class BleVisitorAuthActivity extends BaseFragmentContainerActivity {
	
	public static void start(Context context, String authTimes) {
		Intent intent = new Intent(context, BleVisitorAuthActivity.class);
		// Stored as a String under the same "auth_times" literal that the AJB and Intelligoo
		// visitor-auth screens use.
		intent.putExtra("auth_times", authTimes);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return BleVisitorAuthFragment.newInstance();
	}
}
