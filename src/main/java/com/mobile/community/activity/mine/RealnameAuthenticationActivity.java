/*
 * Places RealnameAuthenticationFragment into the container of user_login_cencer_layout, with
 * arguments converted from the Intent that launched the activity.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.RealnameAuthenticationFragment;
import com.mobile.community.utils.AndroidUtils;

public class RealnameAuthenticationActivity extends BaseFragmentActivity {
    private RealnameAuthenticationFragment realnameAuthenticationFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the transaction so that the container view with id
        // user_cencer_login_fragment exists when the fragment is attached.
        setContentView(R.layout.user_login_cencer_layout);
        realnameAuthenticationFragment = RealnameAuthenticationFragment.newInstance();
        realnameAuthenticationFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, realnameAuthenticationFragment).commit();
    }

    /**
     * Nothing beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
