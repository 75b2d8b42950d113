/*
 * Inflates the shared single-container layout and puts a PublicInquiryTabFragment into it. The
 * launch intent's extras are copied into the fragment's arguments, so the fragment receives the
 * parameters the route was opened with.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.PublicInquiryTabFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 物业问询：小区 / 我的 两个标签页，承载 PublicInquiryTabFragment。
 */
@Route(path = "/baseLib/public_inquiry")
public class PublicInquiryTabActivity extends BaseFragmentActivity {

	private PublicInquiryTabFragment publicInquiryTabFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        publicInquiryTabFragment = PublicInquiryTabFragment.newInstance();
        // Arguments are attached before commit, while the fragment is not yet added.
        publicInquiryTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // commit is asynchronous: the fragment attaches after onCreate returns, so its views are
        // not available yet.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, publicInquiryTabFragment).commit();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
