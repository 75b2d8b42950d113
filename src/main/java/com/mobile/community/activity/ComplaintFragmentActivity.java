/*
 * Complaint screen: it hosts a ComplaintFragment built from the "topicId" and "type" extras, plus
 * arguments derived from the whole Intent.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.ComplaintFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 投诉
 */
public class ComplaintFragmentActivity extends BaseFragmentActivity {

    private ComplaintFragment mComplaintFragment;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);

        // A missing "type" extra yields -1 and a missing "topicId" yields null, so the fragment
        // receives these defaults when the caller omits them.
        mComplaintFragment = ComplaintFragment.newInstance(getIntent().getStringExtra("topicId"),getIntent().getIntExtra("type",-1));
        mComplaintFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mComplaintFragment).commit();
	}
}
