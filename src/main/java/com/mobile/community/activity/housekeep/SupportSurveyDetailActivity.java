/*
 * Shows one survey's detail in a single fragment and passes on the launching intent's extras as
 * the fragment's arguments. There is no start helper, so callers build the intent themselves.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.SupportSurveyDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class SupportSurveyDetailActivity extends BaseFragmentActivity {

	private SupportSurveyDetailFragment supportSurveyDetailFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        supportSurveyDetailFragment  = SupportSurveyDetailFragment.newInstance();
        supportSurveyDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace leaves only this fragment in the container, even when a restored one was already
		// there after recreation.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, supportSurveyDetailFragment).commit();
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
