/*
 * Hosts CommunityNoticeDetailFragment; the only data path is the launching intent, which becomes
 * the fragment's arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.CommunityNoticeDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class CommunityNoticeDetailActivity extends BaseFragmentActivity{

	private CommunityNoticeDetailFragment communityNoticeDetailFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        communityNoticeDetailFragment = CommunityNoticeDetailFragment.newInstance();
        // Converts the starting intent with AndroidUtils.intentToFragmentArguments and attaches
        // the result before the fragment is added.
        communityNoticeDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // With replace, any fragment restored into the container after recreation is swapped out
        // for this new instance.
        ft.replace(R.id.user_cencer_login_fragment, communityNoticeDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
