/*
 * Shows VillageProcedureTabFragment in the user_cencer_login_fragment container, passing the
 * launching intent as arguments via AndroidUtils.intentToFragmentArguments; unlike several
 * neighbouring activities it carries no ARouter route annotation.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.issue.VillageProcedureTabFragment;
import com.mobile.community.utils.AndroidUtils;

public class VillageProcedureTabActivity extends BaseFragmentActivity{
    private VillageProcedureTabFragment villageProcedureTabFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // A new instance is built and committed on every onCreate, replacing whatever occupied the
        // container.
        villageProcedureTabFragment = VillageProcedureTabFragment.newInstance();
        villageProcedureTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, villageProcedureTabFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
