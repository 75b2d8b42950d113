/*
 * Launches the sign-up screen for one activity. start packs the activity name and id under
 * SignUpedActivity's key constants, and the apply rule under this class's own key. getFragment
 * gives the base container a fresh IWantSignUpActivityFrag to show.
 */
package com.mobile.community.activity.activityevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.fragment.activity.IWantSignUpActivityFrag;

import java.io.Serializable;

/**
 * @Description:我   XX   活动
 */

@SuppressWarnings("serial")
public class IWantSignupActivity extends BaseFragmentContainerActivity {

	/**
	 * This key is public and not final. Reassigning it changes what start writes, but not any copy
	 * of the string held elsewhere.
	 */
	public static String APPLY_RULE_EXTRA = "apply_rule_extra";
	
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new IWantSignUpActivityFrag();
	}
	
	/**
	 * Any Serializable works as the id. A null name, id or rule is still put into the intent.
	 */
	public static void start(Context context, ActivityDetail.ApplyRule type,Serializable activityid,String activityname){
		Intent intent = new Intent(context, IWantSignupActivity.class);
		intent.putExtra(SignUpedActivity.ACTIVITY_NAME_EXTRA, activityname);
		intent.putExtra(SignUpedActivity.ACTIVITYID_EXTRA, activityid);
		intent.putExtra(APPLY_RULE_EXTRA, type);
		context.startActivity(intent);
	}
}
