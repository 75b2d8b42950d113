/*
 * Container activity for EZLinkedCameraFragment. start opens it by explicit intent with no extras,
 * and getFragment returns a new fragment on each call without reading savedInstanceState.
 */
package com.mobile.community.activity.yingshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.yingshi.EZLinkedCameraFragment;

/**
 * 关联摄像机
 */
public class EZLinkedCameraActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, EZLinkedCameraActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return EZLinkedCameraFragment.newInstance();
	}
}
