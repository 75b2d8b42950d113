/*
 * Shows IntelligooVisitorAuthFragment in the container base class, opened through start or through
 * the ARouter path on the class.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.IntelligooVisitorAuthFragment;

@Route(path = "/baseLib/intelligoo_visitor_auth")
public class IntelligooVisitorAuthActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String authTimes) {
		Intent intent = new Intent(context, IntelligooVisitorAuthActivity.class);
		// The count goes in as a String under "auth_times", the key IntelligooDoorCardActivity
		// also declares, and ARouter callers must use it too.
		intent.putExtra("auth_times", authTimes);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return IntelligooVisitorAuthFragment.newInstance();
	}
}
