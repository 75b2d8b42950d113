/*
 * Shows a RecoverListNewFragment full screen. onCreate converts the launching Intent's extras into
 * the fragment's arguments before the fragment is placed in the shared container view.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.firstui.RecoverListNewFragment;
import com.mobile.community.utils.AndroidUtils;

public class RecoverListNewActivity extends BaseFragmentActivity {

    private RecoverListNewFragment recoverListNewFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        recoverListNewFragment = RecoverListNewFragment.newInstance();
        // Arguments must be set before the fragment is added, which is why this precedes the
        // transaction.
        recoverListNewFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, recoverListNewFragment).commit();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
