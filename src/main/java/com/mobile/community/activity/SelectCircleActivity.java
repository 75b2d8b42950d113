/*
 * Lets the user pick a circle by hosting a SelectCircleFragment in the layout's container, passing
 * the launching Intent's extras to it as arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.circle.SelectCircleFragment;
import com.mobile.community.utils.AndroidUtils;

public class SelectCircleActivity extends BaseFragmentActivity {

    private SelectCircleFragment selectCircleFragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        selectCircleFragment = SelectCircleFragment.newInstance();
        // The fragment, not this activity, interprets the forwarded extras and produces the
        // selection.
        selectCircleFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, selectCircleFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
