/*
 * start puts one visitor info object in the intent, and getFragment supplies
 * BleVisitorAuthOpenFragment for the container base class to show.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.fragment.card.BleVisitorAuthOpenFragment;

/**
 * 类描述： 蓝牙访客授权开门
 */
public class BleVisitorAuthOpenActivity extends BaseFragmentContainerActivity {
	
	public static final String EXT_AUTH_CODE = "ext_auth_code";
	
	public static void start(Context context, BleVisitorInfoRes.BleVisitorInfo visitorInfo) {
		Intent intent = new Intent(context, BleVisitorAuthOpenActivity.class);
		// The cast selects the putExtra(String, Parcelable) overload, so the value must be read
		// back as a Parcelable under EXT_AUTH_CODE.
		intent.putExtra(EXT_AUTH_CODE, (Parcelable) visitorInfo);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return BleVisitorAuthOpenFragment.newInstance();
	}
}
