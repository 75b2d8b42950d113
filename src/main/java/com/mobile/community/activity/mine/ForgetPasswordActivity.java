/*
 * Presents the forgot-password screen by inflating the shared single-container layout and placing
 * a new ForgetPasswordFragment into it on every onCreate.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.ForgetPasswordFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity {
    
    private ForgetPasswordFragment forgetPasswordFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);
        
        forgetPasswordFragment = ForgetPasswordFragment.newInstance() ;
        // The fragment's arguments are built from the launching Intent by AndroidUtils and
        // attached before commit, while the fragment is not yet added.
        forgetPasswordFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                forgetPasswordFragment).commit();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
