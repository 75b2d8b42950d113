/*
 * Hosts ElectionVoteDetailInfoFragment, giving it an ElectionVoteImageUrl read from the launch
 * intent and, as arguments, the whole intent.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.fragment.housekeep.ElectionVoteDetailInfoFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @des 详情
 */

public class ElectionVoteDetailInfoActivity extends BaseFragmentActivity{

	private ElectionVoteDetailInfoFragment electionVoteDetailInfoFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // Reads the Parcelable under the literal key electionVoteImageUrl; getParcelableExtra
        // returns null when it is absent, and the cast fails if the stored object is another type.
        electionVoteDetailInfoFragment = ElectionVoteDetailInfoFragment.newInstance((ElectionVoteImageUrl)getIntent().getParcelableExtra("electionVoteImageUrl"));
        // setArguments replaces any Bundle the factory may have set, so it runs after newInstance
        // and before the commit.
        electionVoteDetailInfoFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.user_cencer_login_fragment, electionVoteDetailInfoFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
