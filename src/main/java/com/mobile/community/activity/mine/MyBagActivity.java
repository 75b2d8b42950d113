/*
 * Shows the card bag screen, registered under an ARouter path: onCreate inflates the shared
 * single-container layout and commits a new MyBagFragment into it.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.MyBagFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的卡包
 */
@Route(path = "/baseLib/my_bag")
public class MyBagActivity extends BaseFragmentActivity {
    
    /**
     * Assigned in onCreate; null until then.
     */
    private MyBagFragment myBagFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);
        
        myBagFragment = MyBagFragment.newInstance() ;
        // Arguments come from the launching Intent and are set before commit, so the fragment can
        // read them when created.
        myBagFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                myBagFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
