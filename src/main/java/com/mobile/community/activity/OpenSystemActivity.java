/*
 * Screen with no UI of its own. It reads the url extra, hands it to whatever app handles
 * ACTION_VIEW for that URI, and finishes within the same onCreate.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.utils.LogUtils;

/**
 * 系统跳转（T80001, /baseLib/system_browser）：把 extra "url" 交给系统（浏览器或能处理该地址的应用）打开，
 * 然后关闭自己。
 */
@Route(path = "/baseLib/system_browser")
public class OpenSystemActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // A null or empty url skips the launch, but the activity still finishes.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e("open system url error " + url);
                e.printStackTrace();
            }
        }
        finish();
    }
}
