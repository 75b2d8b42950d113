/*
 * Opens the balance detail screen: onCreate inflates a shared one-container layout and places a
 * freshly built BalanceDetailFragment in it.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.BalanceDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 余额明细
 */
public class BalanceDetailActivity extends BaseFragmentActivity {

    private BalanceDetailFragment balanceDetailFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before the transaction, since the container id it targets lives in this
        // layout.
        setContentView(R.layout.user_login_cencer_layout);
        
        balanceDetailFragment = BalanceDetailFragment.newInstance() ;
        // Extras from the launching Intent become the fragment's arguments, set before commit
        // while the fragment is still unattached.
        balanceDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                balanceDetailFragment).commit();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
