/*
 * Shows TalentPayMoreFragment in the activity_register_fragment container, with the launching
 * intent converted by AndroidUtils.intentToFragmentArguments as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.talent.TalentPayMoreFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * PackageName: com.mobile.community.activity
 */
public class TalentPayMoreActivity extends BaseFragmentActivity {

    private TalentPayMoreFragment mFragmentTalentPayMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Arguments are attached before commit; the extras the caller put on the intent are the
        // fragment's only input from this activity.
        mFragmentTalentPayMore = TalentPayMoreFragment.newInstance();
        mFragmentTalentPayMore.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mFragmentTalentPayMore)
                .commit();
    }
}
