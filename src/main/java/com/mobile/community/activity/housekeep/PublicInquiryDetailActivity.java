/*
 * Shows the detail of a public inquiry in one fragment built in onCreate from the intent's extras.
 * The fragment instance that was added is kept in a field.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.PublicInquiryDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class PublicInquiryDetailActivity extends BaseFragmentActivity {
	
	private PublicInquiryDetailFragment publicInquiryDetailFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        publicInquiryDetailFragment  = PublicInquiryDetailFragment.newInstance();
		publicInquiryDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// R.id.user_cencer_login_fragment must exist in the layout set above, or the transaction
		// fails when it runs.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, publicInquiryDetailFragment).commit();
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
