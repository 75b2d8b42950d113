/*
 * Hosts MemberCardReceiveMoreFragment by returning a new instance from getFragment to the
 * BaseFragmentContainerActivity base. start launches it without extras.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.membercard.MemberCardReceiveMoreFragment;

public class MemberCardReceiveMoreActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, MemberCardReceiveMoreActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// Each call builds a new fragment instance rather than reusing an earlier one.
		return MemberCardReceiveMoreFragment.newInstance();
	}
}
