/*
 * Places a BossPayFragment into the register layout's container and gives it arguments that
 * AndroidUtils.intentToFragmentArguments builds from the launching Intent.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.BossPayFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 老板买单
 */
public class BossPayActivity extends BaseFragmentActivity {
	// extra data
	public static final String BOSS_PAY_ID = "boss_pay_id";
	

	private BossPayFragment mBossPayFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_layout);

		// The transaction below uses replace rather than add, so a fragment already in
		// activity_register_fragment is swapped out instead of stacked under the new one.
		mBossPayFragment = BossPayFragment.newInstance();
		mBossPayFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_register_fragment, mBossPayFragment)
				.commit();
	}

}
