/*
 * Lists the leasing records for one card. start stores the card number under
 * RechargeCarCardActivity's key, and getFragment gives the base container activity a new record
 * fragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.SubletCarCardRecodeFragment;

/**
 * 我的租赁记录
 */
public class SubletCarCardRecodeActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String cardNumber) {
		Intent intent = new Intent(context, SubletCarCardRecodeActivity.class);
		// "cardnumber" is the same key that the other card screens here use for the card number.
		intent.putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, cardNumber);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new SubletCarCardRecodeFragment();
	}
}
