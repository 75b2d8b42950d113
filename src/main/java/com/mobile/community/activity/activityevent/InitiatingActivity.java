/*
 * Screen for starting a new activity. It is reachable by its ARouter path or by start, and neither
 * path adds extras. The base container shows the fragment that getFragment builds.
 */
package com.mobile.community.activity.activityevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.activity.InitiatingFragment;

/**
 * 
 * Description:发起活动
 * 
 * 
 */

@Route(path = "/baseLib/initiating")
public class InitiatingActivity extends BaseFragmentContainerActivity {

	/**
	 * No extras are added. A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK to start an
	 * activity on Android.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, InitiatingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle bundle) {
		return InitiatingFragment.newInstance();
	}
}
