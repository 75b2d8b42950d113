/*
 * Hosts MemberCardAccountDetailFragment through the getFragment hook of
 * BaseFragmentContainerActivity. start places the chosen MemberCard in the Intent under
 * PARAM_MEMBER_CARD.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.membercard.MemberCardAccountDetailFragment;

public class MemberCardAccountDetailActivity extends BaseFragmentContainerActivity {

	public static final String PARAM_MEMBER_CARD = "member_card";

	public static void start(Context context, MemberCard memberCard) {
		Intent intent = new Intent(context, MemberCardAccountDetailActivity.class);
		// This putExtra overload compiles only because MemberCard is Serializable or Parcelable.
		// The key string "member_card" is the same one the other member card screens use.
		intent.putExtra(PARAM_MEMBER_CARD, memberCard);
		context.startActivity(intent);
	}
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardAccountDetailFragment.newInstance();
	}
}
