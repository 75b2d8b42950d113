/*
 * Second step of the leasing flow. This activity does not start itself; it builds a launch intent
 * and returns it, and getFragment supplies the step fragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.SubletCarCardStep2Fragment;

public class SubletCarCardStep2Activity extends BaseFragmentContainerActivity{
	
	/**
	 * Returns the intent without starting it, so the caller chooses how to launch it. Both keys
	 * come from SubletCarCardStep2Fragment.
	 */
	public static Intent getStartIntent(Context context, String cardnumber, String mobile){
	    Intent intent = new Intent(context, SubletCarCardStep2Activity.class);

		intent.putExtra(SubletCarCardStep2Fragment.CARD_NUMBER_EXTRA, cardnumber);
		intent.putExtra(SubletCarCardStep2Fragment.MOBILE, mobile);
		return intent;
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new SubletCarCardStep2Fragment();
	}

}
