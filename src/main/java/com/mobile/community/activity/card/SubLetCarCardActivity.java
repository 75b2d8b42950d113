/*
 * Opens the parking space leasing screen. start stores the card number under a key declared by the
 * fragment itself, and getFragment returns that fragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.SubLetCarCardFragment;

/**
 * 租赁车位
 */
public class SubLetCarCardActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String cardNumber) {
		Intent intent = new Intent(context, SubLetCarCardActivity.class);
		// The key comes from SubLetCarCardFragment, so the writer and the reader share a single
		// constant.
		intent.putExtra(SubLetCarCardFragment.CARNUMBER_EXTRA, cardNumber);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new SubLetCarCardFragment();
	}
}
