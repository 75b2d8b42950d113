/*
 * Hosts the screen for setting a login password, placing a new LoginPasswordSetFragment into the
 * single container of the shared layout.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.LoginPasswordSetFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 设置登录密码
 */
public class LoginPasswordSetActivity extends BaseFragmentActivity {

    private LoginPasswordSetFragment loginPasswordSetFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before the transaction so its container exists.
        setContentView(R.layout.user_login_cencer_layout);

        loginPasswordSetFragment = LoginPasswordSetFragment.newInstance() ;
        // Arguments are derived from the launching Intent and set before commit, before the
        // fragment is added.
        loginPasswordSetFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, loginPasswordSetFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
