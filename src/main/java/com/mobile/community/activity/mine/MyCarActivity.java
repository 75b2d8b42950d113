/*
 * Hosts one MyCarFragment in the container of the shared user_login_cencer_layout and gives it
 * arguments built from the launching Intent. ARouter can open it by the path "/baseLib/my_car".
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.MyCarFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/my_car")
public class MyCarActivity extends BaseFragmentActivity {
    private MyCarFragment myCarFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // Arguments are set before the fragment is added, so the fragment can read them once it is
        // created.
        myCarFragment = MyCarFragment.newInstance();
        myCarFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myCarFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
