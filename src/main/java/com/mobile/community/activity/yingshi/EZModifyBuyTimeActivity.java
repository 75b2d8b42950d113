/*
 * Container activity for EZModifyBuyTimeFragment. start supplies its only extras: the device
 * serial under "deviceSerial" and buyTime as a long under "buyTime".
 */
package com.mobile.community.activity.yingshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.yingshi.EZModifyBuyTimeFragment;

/**
 * 修改购买时间
 */
public class EZModifyBuyTimeActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String deviceSerial, long buyTime) {
		Intent intent = new Intent(context, EZModifyBuyTimeActivity.class);
		intent.putExtra("deviceSerial", deviceSerial);
		// This uses the long overload, so readers must call getLongExtra; getIntExtra on this key
		// returns its default value.
		intent.putExtra("buyTime", buyTime);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return EZModifyBuyTimeFragment.newInstance();
	}
}
