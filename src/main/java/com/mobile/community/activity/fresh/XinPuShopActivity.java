/*
 * Hosts a XinPuShopFragment made with its no-argument constructor, while start puts a page address
 * and a boolean flag into the launch Intent.
 */
package com.mobile.community.activity.fresh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.fresh.XinPuShopFragment;

public class XinPuShopActivity extends BaseFragmentContainerActivity {

    /**
     * Extra key for the page address. The boolean flag is stored under the literal key
     * "isActivity" instead of a constant.
     */
    private static final String H5URL = "h5url";

    public static void start(Context context, String h5Url,boolean isActivity) {
        Intent intent = new Intent(context, XinPuShopActivity.class);
        intent.putExtra(H5URL, h5Url);
        intent.putExtra("isActivity", isActivity);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new XinPuShopFragment();
    }
}
