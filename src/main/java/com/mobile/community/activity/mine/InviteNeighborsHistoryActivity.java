/*
 * Shows the invite history screen by inflating the shared single-container layout and replacing
 * its content with a new InviteNeighborsHistoryFragment on each onCreate.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.InviteNeighborsHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 邀请邻居历史记录
 */
public class InviteNeighborsHistoryActivity extends BaseFragmentActivity {
    
    private InviteNeighborsHistoryFragment inviteNeighborsHistoryFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);
        
        inviteNeighborsHistoryFragment = InviteNeighborsHistoryFragment.newInstance();
        // Arguments come from the launching Intent.
        inviteNeighborsHistoryFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // replace removes any fragment already in the container; commit schedules the change, so
        // the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                inviteNeighborsHistoryFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
