/*
 * Hosts the invite-neighbours screen, registered under an ARouter path: onCreate inflates the
 * shared single-container layout and places a new InviteNeighborsFragment in it.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.InviteNeighborsFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 邀请邻居
 */
@Route(path = "/baseLib/invite_neighbors")
public class InviteNeighborsActivity extends BaseFragmentActivity {
    
    private InviteNeighborsFragment inviteNeighborsFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflated first so the container id exists.
        setContentView(R.layout.user_login_cencer_layout);
        
        inviteNeighborsFragment = InviteNeighborsFragment.newInstance();
        // Arguments built from the launching Intent are set before commit, so the fragment can
        // read them from its first lifecycle callback.
        inviteNeighborsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                inviteNeighborsFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
