/*
 * Provides LoginByTokenFragment as the single fragment that the base container activity shows.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.login.LoginByTokenFragment;

public class LoginByTokenActivity extends BaseFragmentContainerActivity {


    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return LoginByTokenFragment.newInstance();
    }
}
