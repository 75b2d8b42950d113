/*
 * Routed at "/baseLib/news_detail", it places NewsDetailFragment in the shared container. The
 * fragment gets arguments built from the Intent that opened the activity.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.NewsDetailFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/news_detail")
public class NewsDetailActivity extends BaseFragmentActivity {
    private NewsDetailFragment newsDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // A new instance is created on every onCreate, including recreation, and replace discards
        // whatever fragment the container held.
        newsDetailFragment = NewsDetailFragment.newInstance();
        newsDetailFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, newsDetailFragment).commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
