/*
 * Hosts MemberCardRechargeFragment through getFragment on BaseFragmentContainerActivity. start
 * hands over a MemberCard as an extra under PARAM_MEMBER_CARD.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.membercard.MemberCardRechargeFragment;

public class MemberCardRechargeActivity extends BaseFragmentContainerActivity {
	public static final String PARAM_MEMBER_CARD = "member_card";

	public static void start(Context context, MemberCard memberCard) {
		Intent intent = new Intent(context,MemberCardRechargeActivity.class);
		// MemberCard must be Serializable or Parcelable for this putExtra to compile. The key
		// reads the same as the one the other member card screens use.
		intent.putExtra(PARAM_MEMBER_CARD,memberCard);
		context.startActivity(intent);
	}
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardRechargeFragment.newInstance();
	}
}
