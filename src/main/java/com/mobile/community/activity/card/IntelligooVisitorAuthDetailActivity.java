/*
 * Shows the details of one visitor authority entry by placing a single fragment into the shared
 * container layout. A caller launches it through start, which puts an IntelligooAuthorityInfo into
 * the intent under the door card key. onCreate then turns the launching intent into the fragment's
 * arguments. The fragment therefore gets its input from those arguments.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.card.IntelligooAuthorityInfo;
import com.mobile.community.fragment.card.IntelligooVisitorAuthDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class IntelligooVisitorAuthDetailActivity extends BaseFragmentActivity {

	/**
	 * Extra key that start uses for the authority item. It is the key to look up when reading the
	 * item back out of the forwarded arguments.
	 */
	public static final String INTELLIGOO_DOOR_CARD = "intelligoo_door_card";
	
	private IntelligooVisitorAuthDetailFragment visitorAuthDetailNewFragment = null;
	/**
	 * For this putExtra call to compile, IntelligooAuthorityInfo must be Serializable or
	 * Parcelable.
	 */
	public static void start(Context context,IntelligooAuthorityInfo item) {
		Intent intent = new Intent(context, IntelligooVisitorAuthDetailActivity.class);
		intent.putExtra(INTELLIGOO_DOOR_CARD, item);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		FragmentManager fm = getSupportFragmentManager();
		visitorAuthDetailNewFragment = IntelligooVisitorAuthDetailFragment.newInstance();
		// The arguments are set before the transaction is committed, while the fragment is not yet
		// attached to any manager.
		visitorAuthDetailNewFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		FragmentTransaction transaction = fm.beginTransaction();
		// savedInstanceState is not checked, so every onCreate, including one after a restore,
		// builds a new fragment from the current intent and swaps it in with replace.
		transaction.replace(R.id.user_cencer_login_fragment,
				visitorAuthDetailNewFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
