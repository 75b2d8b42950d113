/*
 * Hosts a single MyHouseAllFragment: the launch extras go to the fragment's factory, and the
 * fragment is placed into the home_config_myhouse_all_root container of the layout.
 */
package com.mobile.community.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.firstui.MyHouseAllFragment;

public class HomeMyHouseAllActivity extends BaseFragmentActivity {

    private MyHouseAllFragment mFragemnt = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_config_myhouse_all);
        
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, so the factory may receive
        // null from either branch.
        mFragemnt = MyHouseAllFragment.newInstance(intent == null ? null : intent.getExtras());
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.home_config_myhouse_all_root, mFragemnt);
        ft.commit();
    }

}
