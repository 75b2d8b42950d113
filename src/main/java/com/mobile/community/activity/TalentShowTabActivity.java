/*
 * Shows TalentShowTabFragment, reachable at the ARouter path /baseLib/talent_show, using the
 * launching intent converted by AndroidUtils.intentToFragmentArguments as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.talent.TalentShowTabFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/talent_show")
public class TalentShowTabActivity extends BaseFragmentActivity {

    private TalentShowTabFragment myTalentShowTabFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout pairs with the user_cencer_login_fragment container id used in the
        // transaction below, not with the activity_register_fragment id, so the two must be
        // changed together.
        setContentView(R.layout.user_login_cencer_layout);
        myTalentShowTabFragment = TalentShowTabFragment.newInstance();
        myTalentShowTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, myTalentShowTabFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
