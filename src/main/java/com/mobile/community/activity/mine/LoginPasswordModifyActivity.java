/*
 * Hosts the login password change screen: onCreate inflates the shared single-container layout and
 * puts a new LoginPasswordModifyFragment, carrying the launching Intent's data, into it.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.LoginPasswordModifyFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 修改登录密码
 */
public class LoginPasswordModifyActivity extends BaseFragmentActivity {

    private LoginPasswordModifyFragment loginPasswordModifyFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to precede the transaction, as the container it targets is defined in this layout.
        setContentView(R.layout.user_login_cencer_layout);

        loginPasswordModifyFragment = LoginPasswordModifyFragment.newInstance() ;
        loginPasswordModifyFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // commit is asynchronous; the fragment attaches after onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, loginPasswordModifyFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
