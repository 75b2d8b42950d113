/*
 * Routed voting screen hosting ElectionVoteFragment, which receives the launching intent as its
 * arguments and fills the user_cencer_login_fragment container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.ElectionVoteFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @des 选举投票
 */

@Route(path = "/baseLib/election_vote")
public class ElectionVoteActivity extends BaseFragmentActivity{

	private ElectionVoteFragment electionVoteFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        electionVoteFragment = ElectionVoteFragment.newInstance();
        // Arguments must be attached before the add below; setArguments throws
        // IllegalStateException once the fragment is added and its state saved.
        electionVoteFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes every fragment already in the container, so only this one remains once
        // the commit runs.
        ft.replace(R.id.user_cencer_login_fragment, electionVoteFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
