/*
 * Opens the third-party-login phone binding screen: reads thirdUid, unionid and thirdType from the
 * intent and passes them to ThirdLoginBindPhone.newInstance instead of forwarding the whole intent
 * as arguments.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.login.ThirdLoginBindPhone;

/**
 * Description：第三方登录绑定
 * PackageName: com.mobile.community.activity
 */
public class ThirdBandPhoneActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        Intent intent = getIntent();
        // These defaults only survive when there is no intent; getStringExtra returns null for a
        // missing key, so thirdUid or unionid can still reach the fragment as null.
        String thirdUid = "";
        String unionid = "";
        int thirdType = 0;
        if(intent != null){
            thirdUid = intent.getStringExtra("thirdUid");
            thirdType = intent.getIntExtra("thirdType", 0);
            unionid = intent.getStringExtra("unionid");
        }
        ThirdLoginBindPhone regisFragment = ThirdLoginBindPhone.newInstance(thirdUid, unionid, thirdType);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, regisFragment)
                .commit();
    }
}
