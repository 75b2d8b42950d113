/*
 * Opens an Alink IoT test screen. start launches it with no extras, and getFragment gives the base
 * container an AlinkIotTestFragment.
 */
package com.mobile.community.activity.alinkiot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.alinkiot.AlinkIotTestFragment;

public class AlinkIotTestActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, AlinkIotTestActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The base container calls this to get the single fragment it displays.
	 */
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return AlinkIotTestFragment.newInstance();
	}
}
