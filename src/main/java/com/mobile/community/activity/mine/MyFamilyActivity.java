/*
 * Opens through the ARouter path "/baseLib/my_family" or through start. It shows MyFamilyFragment
 * in the shared container, with arguments taken from the launching Intent.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.MyFamilyFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的家庭
 */
@Route(path = "/baseLib/my_family")
public class MyFamilyActivity extends BaseFragmentActivity {
    private MyFamilyFragment myFamilyFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        myFamilyFragment = MyFamilyFragment.newInstance();
        myFamilyFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        // This runs again each time the activity is recreated, so a fresh fragment replaces
        // whatever the container restored. The field always points at the fragment just added.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myFamilyFragment).commit();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFamilyActivity.class));
    }
}
