/*
 * Shows the happy bean screen in one fragment container, reachable through the ARouter path on the
 * class or through start, which adds no extras.
 */
package com.mobile.community.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.HappyBeanFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 欢乐豆
 */
@Route(path = "/baseLib/happy_bean")
public class HappyBeanActivity extends BaseFragmentActivity {

    private HappyBeanFragment happyBeanFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);
        
        happyBeanFragment = HappyBeanFragment.newInstance() ;
        // When opened via start, the Intent carries no extras, so the arguments built here hold
        // nothing the caller supplied.
        happyBeanFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, happyBeanFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a FragmentActivity as the context, so it can only be called from an activity.
     */
    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity,HappyBeanActivity.class));
    }
}
