/*
 * Hosts MemberCardListFragment through getFragment. It can be reached both with start and through
 * the ARouter path on the class, and neither way shown here adds extras.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.membercard.MemberCardListFragment;

@Route(path = "/baseLib/member_card_list")
public class MemberCardListActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		// No extras are set, so the list screen starts from a bare Intent.
		Intent intent = new Intent(context, MemberCardListActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardListFragment.newInstance();
	}
}
