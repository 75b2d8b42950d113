/*
 * Gateway settings screen. start puts one IOTGateWay into the intent under IOTGATEWAY, and the
 * base container shows YTGratewaySettingFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.fragment.alinkiot.YTGratewaySettingFragment;

/**
 * 
 * Description: 网关设置
 * 
 */
public class YTGratewaySettingActivity extends BaseFragmentContainerActivity {

	/**
	 * This string equals YTGratewayUpdateNameActivity.IOTGATEWAY, so both screens use one extra
	 * name.
	 */
	public static final String IOTGATEWAY = "IOTGateWay";

	public static void start(Context context, IOTGateWay item) {
		Intent intent = new Intent(context, YTGratewaySettingActivity.class);
		// This putExtra call compiles only if IOTGateWay is Serializable or Parcelable.
		intent.putExtra(IOTGATEWAY, item);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return YTGratewaySettingFragment.newInstance();
	}
}
