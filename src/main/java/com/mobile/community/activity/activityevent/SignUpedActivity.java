/*
 * Shows the signed-up screen for one activity. It is reached through its ARouter path or through
 * start, which stores the activity id and name as extras. The base container then shows a new
 * SignUpedActivityFragment.
 */
package com.mobile.community.activity.activityevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.activity.SignUpedActivityFragment;

import java.io.Serializable;

/**
 * @Description:我   XX   活动
 */

@SuppressWarnings("serial")
@Route(path = "/baseLib/iwant_signup")
public class SignUpedActivity extends BaseFragmentContainerActivity {

	/**
	 * These public, non-final keys are also written by IWantSignupActivity.start, so changing them
	 * affects both launchers.
	 */
	public static String ACTIVITYID_EXTRA = "activityid_extra";
	public static String ACTIVITY_NAME_EXTRA = "activity_name_extra";

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new SignUpedActivityFragment();
	}
	
	/**
	 * A null id or name is still stored. Readers of these extras get null in that case.
	 */
	public static void start(Context context,Serializable activityid,String activityname){
		Intent intent = new Intent(context, SignUpedActivity.class);
		intent.putExtra(ACTIVITY_NAME_EXTRA, activityname);
		intent.putExtra(ACTIVITYID_EXTRA, activityid);
		context.startActivity(intent);
	}
}
