/*
 * Shows TalentComplaintFragment in the activity_register_fragment container, handing it the
 * launching intent converted by AndroidUtils.intentToFragmentArguments as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.talent.TalentComplaintFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * PackageName: com.mobile.community.activity
 */
public class TalentComplainActivity extends BaseFragmentActivity {

    private TalentComplaintFragment mTalentComplaintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        mTalentComplaintFragment = TalentComplaintFragment.newInstance();
        // Arguments are set before the transaction commits so they are in place when the fragment
        // attaches; the container id must exist in the layout set just above.
        mTalentComplaintFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mTalentComplaintFragment)
                .commit();
    }
}
