/*
 * Opens the parking space sharing screen for one card. start puts the card number into the intent,
 * and getFragment returns a new sharing fragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ShareCarCardFragment;

/**
 * 共享车位
 */
public class ShareCarCardActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String cardNumber) {
		Intent intent = new Intent(context, ShareCarCardActivity.class);
		// Uses RechargeCarCardActivity's key, whose value is "cardnumber", for the card number.
		intent.putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, cardNumber);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new ShareCarCardFragment();
	}
}
