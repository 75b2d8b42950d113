/*
 * Opens either a top-up screen or a renewal screen for a parking card, chosen by a type extra.
 * start stores the card number, the parking id and the type, and getFragment reads the type back
 * to decide which fragment the base container activity shows.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ReNewCarCardFragment;
import com.mobile.community.fragment.card.RechangeCarCardFragment;
import com.mobile.community.utils.StringUtils;

import java.io.Serializable;

/**
 * 充值
 */
@Route(path = "/baseLib/recharge_carcard")
public class RechargeCarCardActivity extends BaseFragmentContainerActivity {

	public static String CARCARDNUMBER_EXTRA = "cardnumber";
	/**
	 * The type key. The value under it is a Serializable, so it may arrive as a number or as a
	 * string.
	 */
	public static String CARCARD_TYPE_EXTRA = "CARD_TYPE";
	/**
	 * Holds the parking id passed to start, stored under the same "CARD_CODE" string as
	 * RenewCarCardActivity's key.
	 */
	public static String CARCARD_CODE_EXTRA = "CARD_CODE";

	/**
	 * type is accepted as a Serializable so that callers can pass either an Integer or a String.
	 */
	public static void start(Context context, String cardNumber,
			Serializable type,String parkingid) {
		Intent intent = new Intent(context, RechargeCarCardActivity.class);
		intent.putExtra(CARCARDNUMBER_EXTRA, cardNumber);
		intent.putExtra(CARCARD_CODE_EXTRA, parkingid);
		intent.putExtra(CARCARD_TYPE_EXTRA, type);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		Serializable type = getIntent().getSerializableExtra(
				CARCARD_TYPE_EXTRA);
		// Passing either test picks the top-up fragment. For example, the String "1" passes
		// "1".equals(type). Any value that fails both tests falls through to the renewal fragment.
		if (StringUtils.paserStr2Int(type) == 1 || "1".equals(type)) {
			return new RechangeCarCardFragment();
		} else {
			return new ReNewCarCardFragment();
		}
	}
}
