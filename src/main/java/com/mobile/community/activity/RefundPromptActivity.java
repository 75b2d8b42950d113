/*
 * Refund notice screen. onCreate hands the Intent's extras to a RefundPromptFragment as arguments
 * and places that fragment in the shared container layout.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.RefundPromptFragment;
import com.mobile.community.utils.AndroidUtils;

public class RefundPromptActivity extends BaseFragmentActivity {

    private RefundPromptFragment refundPromptFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        refundPromptFragment = RefundPromptFragment.newInstance();
        // Done before commit so the fragment can read the refund data carried in the extras once
        // attached.
        refundPromptFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.user_cencer_login_fragment, refundPromptFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
