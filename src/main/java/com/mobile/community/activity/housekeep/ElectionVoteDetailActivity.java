/*
 * Hosts ElectionVoteDetailFragment, built with no parameters and fed only through arguments
 * converted from the launching intent.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.ElectionVoteDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @des 详情
 */

public class ElectionVoteDetailActivity extends BaseFragmentActivity{

	private ElectionVoteDetailFragment electionVoteDetailFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        electionVoteDetailFragment = ElectionVoteDetailFragment.newInstance();
        // The conversion uses getIntent, the intent that started this activity, not any later one
        // delivered to onNewIntent.
        electionVoteDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // On recreation this runs again and swaps a restored fragment for a new one.
        ft.replace(R.id.user_cencer_login_fragment, electionVoteDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
