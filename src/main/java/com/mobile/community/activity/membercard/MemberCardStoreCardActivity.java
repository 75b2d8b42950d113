/*
 * Hosts MemberCardStoreCardFragment through getFragment on BaseFragmentContainerActivity. Its two
 * start overloads both send a MemberCard under PARAM_MEMBER_CARD and an int under
 * PARAM_SELLER_TYPE.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.membercard.MemberCardStoreCardFragment;

public class MemberCardStoreCardActivity extends BaseFragmentContainerActivity {

	public static final String PARAM_MEMBER_CARD = "member_card";
	public static final String PARAM_SELLER_TYPE = "sellerType";

	/**
	 * Defaults the seller type to 0, so start(context, card) sends the same extras as
	 * start(context, card, 0).
	 */
	public static void start(Context context, MemberCard memberCard) {
		Intent intent = new Intent(context,MemberCardStoreCardActivity.class);
		intent.putExtra(PARAM_MEMBER_CARD,memberCard);
		intent.putExtra(PARAM_SELLER_TYPE,0);
		context.startActivity(intent);
	}

	/**
	 * Passes sellerType through unchecked, so any int, negative ones included, reaches the Intent
	 * as given.
	 */
	public static void start(Context context, MemberCard memberCard,int sellerType) {
		Intent intent = new Intent(context, MemberCardStoreCardActivity.class);
		intent.putExtra(PARAM_MEMBER_CARD,memberCard);
		intent.putExtra(PARAM_SELLER_TYPE,sellerType);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardStoreCardFragment.newInstance();
	}
}
