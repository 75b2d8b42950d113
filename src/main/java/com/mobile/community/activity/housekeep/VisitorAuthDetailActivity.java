/*
 * Shows one visitor authorization detail in a single fragment inside a plain layout. The launching
 * intent's extras are handed on as the fragment's arguments before it is added.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.VisitorAuthDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class VisitorAuthDetailActivity extends BaseFragmentActivity {

	private VisitorAuthDetailFragment visitorAuthDetailFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        visitorAuthDetailFragment  = VisitorAuthDetailFragment.newInstance();
        visitorAuthDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// commit schedules the transaction, so the fragment attaches after onCreate returns rather
		// than during it.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, visitorAuthDetailFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
