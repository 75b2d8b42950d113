/*
 * start passes the card number under ParkingCarCardRecodeActivity.CARDNUM_EXTRA, and getFragment
 * builds CardSettingFragment with its constructor.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.CardSettingFragment;

/**
 * @desc 车卡信息设置
**/
public class CardSettingActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, String CardNum) {
		Intent intent = new Intent(context, CardSettingActivity.class);
		// Borrowing the other screen's constant keeps one key name for both, so renaming it there
		// changes this extra too.
		intent.putExtra(ParkingCarCardRecodeActivity.CARDNUM_EXTRA, CardNum);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new CardSettingFragment();
	}
}
