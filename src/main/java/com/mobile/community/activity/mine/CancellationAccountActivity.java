/*
 * Hosts the account cancellation flow: onCreate inflates the shared single-container layout, then
 * swaps in a new CancellationAccountFragment carrying the launching Intent's data as arguments.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.CancellationAccountFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 注销账号
 */
public class CancellationAccountActivity extends BaseFragmentActivity {
    
    private CancellationAccountFragment cancellationAccountFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);
        
        cancellationAccountFragment = CancellationAccountFragment.newInstance();
        cancellationAccountFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // replace drops whatever fragment already sits in the container; commit only schedules the
        // transaction, so the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                cancellationAccountFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
