/*
 * Opens AJBOpenDoorListFragment inside the container base class; start carries the chosen card in
 * the intent so the fragment side can fetch it.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.fragment.card.AJBOpenDoorListFragment;

/**
 * 类描述： 爱建宝开门列表
 */
public class AJBOpenDoorListActivity extends BaseFragmentContainerActivity {

	public static void start(Context context, AJBDoorCard.AJBDoorCardBean card) {
		Intent intent = new Intent(context, AJBOpenDoorListActivity.class);
		// This literal matches AJBVisitorAuthDetailActivity.AJB_DOOR_CARD, so both screens take
		// their card under one name.
		intent.putExtra("ajb_door_card", card);

		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return AJBOpenDoorListFragment.newInstance();
	}
}
