/*
 * Hosts TestFragment through BaseFragmentContainerActivity; start puts the given url under the
 * "url" extra, while getFragment returns a new fragment and sets no arguments on it itself.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.TestFragment;

public class TestActivity extends BaseFragmentContainerActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TestFragment.newInstance();
    }
}
