/*
 * A routable activity at /baseLib/weex_content that shows a WeexContentFragment inside the Weex
 * base activity. start puts the module, file and JSON string extras under the keys defined here
 * and launches the activity for a result with request code 10000.
 */
package com.mobile.community.weex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/baseLib/weex_content")
public class WeexContentActivity extends WeexBaseActivity {
    public static String MODULE = "module";
    public static String FILE   = "file";
    public static String JSONSTRIGN = "jsonstring";
    WeexContentFragment fragment ;

    /**
     * 跳转
     */
    public static void start(Context context, String module,String file, String jsonString) {
        // The context must be an Activity, because it is cast to call startActivityForResult; any
        // other Context throws ClassCastException.
        Intent intent = new Intent(context, WeexContentActivity.class);
        intent.putExtra(MODULE,module);
        intent.putExtra(FILE,file);
        intent.putExtra(JSONSTRIGN,jsonString);
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    public WeexContentFragment getFragment() {
        return fragment;
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Keeps the created fragment so that getFragment() can return it; getFragment() returns
        // null until this has run.
        fragment = WeexContentFragment.newInstance();
        return fragment;
    }
}
