/*
 * Shows a full-screen welcome page with login and register buttons and starts JPush; the activity
 * handles both clicks itself and opens UserLoginCenterTabActivity or RegisterActivity. It stays on
 * the back stack after either choice, since it never calls finish.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.jalvono.base.R;
import com.mobile.community.utils.AppVariantUtils;

public class WelcomePageActivity extends FragmentActivity implements View.OnClickListener {

    private Button welcomeLogin = null;
    private Button welcomeRegister = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_welcome_page_layout);
        // Must run after setContentView, since it looks the buttons up in that layout.
        setIndicationView();
        JPushInterface.setDebugMode(true); 	// 设置开启日志
        JPushInterface.init(getApplicationContext());
    }

    private void setIndicationView(){
        welcomeLogin = (Button) findViewById(R.id.welcome_login);
        // Each label comes from AppVariantUtils choosing between a pair of string resources.
        welcomeLogin.setText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_login, R.string.ysh_home_btn_login));
        welcomeLogin.setOnClickListener(this);
        welcomeRegister = (Button) findViewById(R.id.welcome_register);
        welcomeRegister.setText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_register, R.string.ysh_home_btn_register));
        welcomeRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so any other view wired to this listener does nothing.
        if (v.getId() == R.id.welcome_login) {
            Intent intent = new Intent(WelcomePageActivity.this, UserLoginCenterTabActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.welcome_register) {
            Intent intent = new Intent(WelcomePageActivity.this, RegisterActivity.class);
            startActivity(intent);
        }
    }
}
