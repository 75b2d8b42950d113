/*
 * Hosts MemberCardPaymentFragment through getFragment on BaseFragmentContainerActivity. It can be
 * opened with start or with its ARouter path.
 */
package com.mobile.community.activity.membercard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.membercard.MemberCardPaymentFragment;

@Route(path = "/baseLib/member_card_payment")
public class MemberCardPaymentActivity extends BaseFragmentContainerActivity {

	/**
	 * start puts neither seller key in its Intent. Any value under PARAM_SELLER_UID or
	 * PARAM_SELLER_NAME must come from an Intent built elsewhere.
	 */
	public static final String PARAM_SELLER_UID = "seller_uid";
	public static final String PARAM_SELLER_NAME = "seller_name";

	public static void start(Context context) {
		Intent intent = new Intent(context, MemberCardPaymentActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return MemberCardPaymentFragment.newInstance();
	}
}
