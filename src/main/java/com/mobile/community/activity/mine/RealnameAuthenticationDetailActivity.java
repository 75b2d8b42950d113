/*
 * Shows RealnameAuthenticationDetailFragment in the shared container and feeds it the launching
 * Intent as arguments. It has no route, so it is reached by an explicit Intent.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.RealnameAuthenticationDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class RealnameAuthenticationDetailActivity extends BaseFragmentActivity {
    private RealnameAuthenticationDetailFragment realnameAuthenticationDetailFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        realnameAuthenticationDetailFragment = RealnameAuthenticationDetailFragment.newInstance();
        // Arguments are set on the new instance before it is added. Every creation, recreation
        // included, builds a fresh fragment that replaces any restored one.
        realnameAuthenticationDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, realnameAuthenticationDetailFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
