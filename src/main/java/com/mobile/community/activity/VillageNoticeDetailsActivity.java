/*
 * Shows VillageNoticeDetailsFragment, routed at /baseLib/village_notice_detail, inside
 * user_login_cencer_layout; the fragment's arguments come from the launching intent through
 * AndroidUtils.intentToFragmentArguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.housekeep.VillageNoticeDetailsFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/village_notice_detail")
public class VillageNoticeDetailsActivity extends BaseFragmentActivity {
    private VillageNoticeDetailsFragment villageNoticeDetailsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transaction's container id, user_cencer_login_fragment, has to exist in this layout;
        // otherwise the fragment manager finds no view for that id when the fragment is attached.
        setContentView(R.layout.user_login_cencer_layout);
        villageNoticeDetailsFragment = VillageNoticeDetailsFragment.newInstance();
        villageNoticeDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, villageNoticeDetailsFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
