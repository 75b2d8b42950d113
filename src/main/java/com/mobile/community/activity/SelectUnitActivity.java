/*
 * Hosts a SelectUnitFrag for choosing a unit, passing the launching Intent's extras to it as
 * arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.fragment.address.SelectUnitFrag;
import com.mobile.community.utils.AndroidUtils;

public class SelectUnitActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        Fragment fragment = SelectUnitFrag.newInstance();
        // Every extra the caller supplied reaches the fragment here; the activity adds none.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, fragment)
                .commit();

    }
}
