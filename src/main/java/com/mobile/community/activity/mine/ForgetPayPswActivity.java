/*
 * Presents the forgotten payment password screen: the shared single-container layout is inflated,
 * then a new ForgetPayPswFragment, given the launching Intent's data as its arguments, replaces
 * the container's content.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.ForgetPayPswFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 忘记支付密码
 */
public class ForgetPayPswActivity extends BaseFragmentActivity {

    private ForgetPayPswFragment forgetPayPswFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Needed before the fragment transaction because user_cencer_login_fragment is looked up
        // in this layout when the transaction runs.
        setContentView(R.layout.user_login_cencer_layout);
        
        forgetPayPswFragment = ForgetPayPswFragment.newInstance() ;
        forgetPayPswFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, forgetPayPswFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
