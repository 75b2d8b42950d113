/*
 * Hosts the payment password change screen, putting a new ModifyPayPswFragment into the single
 * container of the shared layout on each onCreate.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.ModifyPayPswFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 修改支付密码
 */
public class ModifyPayPswActivity extends BaseFragmentActivity {

    private ModifyPayPswFragment modifyPayPswFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflated first because the transaction targets a container in this layout.
        setContentView(R.layout.user_login_cencer_layout);
        
        modifyPayPswFragment = ModifyPayPswFragment.newInstance() ;
        // Arguments derived from the launching Intent are attached before commit, while the
        // fragment is still unadded.
        modifyPayPswFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, modifyPayPswFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
