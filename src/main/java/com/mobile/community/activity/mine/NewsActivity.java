/*
 * Hosts NewsFragment in the user_login_cencer_layout container, with arguments converted from the
 * launching Intent. ARouter routes it at "/baseLib/news".
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.NewsFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/news")
public class NewsActivity extends BaseFragmentActivity {
    /**
     * Holds the fragment added in onCreate. It is null until then and is not read anywhere else in
     * this class.
     */
    private NewsFragment newsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        newsFragment = NewsFragment.newInstance();
        newsFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, newsFragment).commit();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
