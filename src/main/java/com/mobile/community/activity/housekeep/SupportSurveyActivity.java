/*
 * Hosts the survey screen and can be reached by its route path. It places one fragment into a
 * plain layout and hands it the intent's extras as arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.SupportSurveyFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 描述:调查
 */

@Route(path = "/baseLib/support_survey")
public class SupportSurveyActivity extends BaseFragmentActivity {

	private SupportSurveyFragment supportSurveyFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        supportSurveyFragment  = SupportSurveyFragment.newInstance();
        supportSurveyFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// The container id must belong to the layout set above, or the transaction fails when it
		// runs.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, supportSurveyFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
