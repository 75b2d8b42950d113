/*
 * Screen for renaming a gateway. start stores one IOTGateWay under IOTGATEWAY, and the base
 * container shows YTGratewayUpdateNameFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.fragment.alinkiot.YTGratewayUpdateNameFragment;

/**
 * 
 * Description: 更改网关名字
 * 
 */
public class YTGratewayUpdateNameActivity extends BaseFragmentContainerActivity {

	public static final String IOTGATEWAY = "IOTGateWay";
	
	public static void start(Activity context, IOTGateWay item) {
		Intent intent = new Intent(context, YTGratewayUpdateNameActivity.class);
		intent.putExtra(IOTGATEWAY, item);
		// Although it takes an Activity, start uses plain startActivity, so no result is delivered
		// back to the caller.
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return YTGratewayUpdateNameFragment.newInstance();
	}
}
