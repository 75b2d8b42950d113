/*
 * Shows the personal centre: getFragment returns a new PersonalCenterFragment with no arguments,
 * and this class adds no other behaviour.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.PersonalCenterFragment;

/**
 * 我的
 */
public class MineActivity extends BaseFragmentContainerActivity {


    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new PersonalCenterFragment();
    }
}
