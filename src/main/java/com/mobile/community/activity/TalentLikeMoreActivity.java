/*
 * Shows TalentLikeMoreFragment in the activity_register_fragment container, giving it the
 * launching intent converted by AndroidUtils.intentToFragmentArguments as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.talent.TalentLikeMoreFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * PackageName: com.mobile.community.activity
 */
public class TalentLikeMoreActivity extends BaseFragmentActivity {

    private TalentLikeMoreFragment mFragmentTalentLikeMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // A new fragment is built and committed with replace on every onCreate, so whatever
        // fragment sat in the container is swapped for it.
        mFragmentTalentLikeMore = TalentLikeMoreFragment.newInstance();
        mFragmentTalentLikeMore.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mFragmentTalentLikeMore)
                .commit();
    }
}
