/*
 * Shows VillageNoticeFragment, routed at /baseLib/village_notice, in the
 * user_cencer_login_fragment container of user_login_cencer_layout, with the launching intent
 * converted by AndroidUtils.intentToFragmentArguments as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.housekeep.VillageNoticeFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/village_notice")
public class VillageNoticeActivity extends BaseFragmentActivity {
    private VillageNoticeFragment villageNoticeFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        villageNoticeFragment = VillageNoticeFragment.newInstance();
        // Arguments are set before the replace transaction commits, and the fragment is created
        // fresh on every onCreate.
        villageNoticeFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, villageNoticeFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
