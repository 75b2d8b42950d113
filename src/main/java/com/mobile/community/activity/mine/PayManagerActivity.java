/*
 * Places PayManagerFragment into the user_cencer_login_fragment container of the shared layout and
 * passes it the launching Intent as arguments.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.PayManagerFragment;
import com.mobile.community.utils.AndroidUtils;

public class PayManagerActivity extends BaseFragmentActivity {
    private PayManagerFragment payManagerFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a user_cencer_login_fragment view, because the transaction below
        // targets that id.
        setContentView(R.layout.user_login_cencer_layout);
        payManagerFragment = PayManagerFragment.newInstance();
        payManagerFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, payManagerFragment).commit();
    }


    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
