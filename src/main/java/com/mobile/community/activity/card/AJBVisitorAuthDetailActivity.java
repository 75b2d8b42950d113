/*
 * start stores one door card under AJB_DOOR_CARD, and onCreate sets the shared single-slot layout.
 * It then turns the intent into arguments with AndroidUtils.intentToFragmentArguments and puts
 * AJBVisitorAuthDetailFragment in the slot, so the card travels from caller to fragment through
 * the intent.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.fragment.card.AJBVisitorAuthDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 授权详情，分享成功
 * 
**/
public class AJBVisitorAuthDetailActivity extends BaseFragmentActivity {
	
	/**
	 * Same name that AJBOpenDoorListActivity writes as a literal for its card extra.
	 */
	public static final String AJB_DOOR_CARD = "ajb_door_card";
	
	private AJBVisitorAuthDetailFragment visitorAuthDetailNewFragment = null;
	
	public static void start(Context context, AJBDoorCard.AJBDoorCardBean card) {
		Intent intent = new Intent(context, AJBVisitorAuthDetailActivity.class);
		intent.putExtra(AJB_DOOR_CARD, card);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		visitorAuthDetailNewFragment = AJBVisitorAuthDetailFragment.newInstance();
		visitorAuthDetailNewFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		// replace swaps out anything already in the slot, so only this new fragment is shown
		// there.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, visitorAuthDetailNewFragment)
		.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
