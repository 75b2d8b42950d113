/*
 * Wraps WebViewFragment as a page: start and startForResult put the page address under "h5url" and
 * its title under "title", and onCreate hands the intent to the fragment as arguments. finish
 * tears down the window's view tree before the activity closes.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.WebViewFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * Description：网页Fragment容器
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/webview")
public class WebViewActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        Fragment resFragment = WebViewFragment.newInstance();
        resFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, resFragment)
                .commit();
    }

    public static void start(Context context, String h5url, String title){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("h5url", h5url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Starting through the fragment routes the result to that fragment's onActivityResult with the
     * given requestCode; the fragment must be attached so getActivity() is non-null when the
     * intent is built.
     */
    public static void startForResult(Fragment fragment, String h5url, String title, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("h5url", h5url);
        intent.putExtra("title", title);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // Removing every child of the decor view detaches the web content from the window before
        // the normal finish runs.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }
}
