/*
 * Hosts the screen for posting a public service inquiry and can be reached by its route path.
 * onCreate sets a plain layout, builds the fragment, gives it the intent's extras as arguments,
 * and places it in the layout's container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.PublicInquiryPostingFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 描述:公共服务询盘
 */

@Route(path = "/baseLib/public_inquiry_posting")
public class PublicInquiryPostingActivity extends BaseFragmentActivity {

	private PublicInquiryPostingFragment publicInquiryPostingFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the transaction, because the container view the
        // transaction names comes from this layout.
        setContentView(R.layout.user_login_cencer_layout);
        publicInquiryPostingFragment  = PublicInquiryPostingFragment.newInstance();
		publicInquiryPostingFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, publicInquiryPostingFragment).commit();
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
