/*
 * Shows a PreparationIssuesDetailsFragment full screen. onCreate copies the launching Intent's
 * extras into the fragment's arguments before placing it in the shared container, so callers
 * choose the issue through those extras.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.issue.PreparationIssuesDetailsFragment;
import com.mobile.community.utils.AndroidUtils;

public class PreparationIssuesDetailsActivity extends BaseFragmentActivity {
    private PreparationIssuesDetailsFragment preparationIssuesDetailsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        preparationIssuesDetailsFragment = PreparationIssuesDetailsFragment.newInstance();
        // Set before commit so the arguments are available from the fragment's first lifecycle
        // callback.
        preparationIssuesDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, preparationIssuesDetailsFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
