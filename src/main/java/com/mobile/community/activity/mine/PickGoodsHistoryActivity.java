/*
 * Shows PickGoodsHistoryFragment in the shared container and hands it the launching Intent as
 * arguments. The activity keeps no other state.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.PickGoodsHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

public class PickGoodsHistoryActivity extends BaseFragmentActivity {
    private PickGoodsHistoryFragment pickGoodsHistoryFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        pickGoodsHistoryFragment = PickGoodsHistoryFragment.newInstance();
        pickGoodsHistoryFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // Replaces whatever is in user_cencer_login_fragment. The commit runs later on the main
        // thread rather than inside onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, pickGoodsHistoryFragment).commit();
    }

    /**
     * Only delegates to super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
