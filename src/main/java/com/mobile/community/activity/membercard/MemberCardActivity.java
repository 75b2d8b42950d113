/*
 * Hosts MemberCardFragment through getFragment on the BaseFragmentContainerActivity base. start
 * passes one MemberCard as an extra under PARAM_MEMBER_CARD.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.membercard.MemberCardFragment;

public class MemberCardActivity extends BaseFragmentContainerActivity {

	public static final String PARAM_MEMBER_CARD = "member_card";

	public static void start(Context context, MemberCard memberCard) {
		Intent intent = new Intent(context,MemberCardActivity.class);
		// A null memberCard is still stored, and a reader of this key then gets null back.
		intent.putExtra(PARAM_MEMBER_CARD,memberCard);
		context.startActivity(intent);
	}
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardFragment.newInstance();
	}
}
