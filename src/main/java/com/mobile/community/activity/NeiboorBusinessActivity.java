/*
 * Hosts NeiboorBusinessTabFragment in the user_cencer_login_fragment container. The launching
 * intent's extras become the fragment's arguments, and the screen can be opened through its
 * ARouter path.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.business.NeiboorBusinessTabFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/neiboor_business")
public class NeiboorBusinessActivity extends BaseFragmentActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.user_login_cencer_layout);
        // Unlike the other hosts, the fragment is built with its plain constructor, not with a
        // newInstance factory; its input still comes only from the arguments set next.
        NeiboorBusinessTabFragment fragment = new NeiboorBusinessTabFragment();
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().
        replace(R.id.user_cencer_login_fragment,fragment)
        .commit();
    }

}
