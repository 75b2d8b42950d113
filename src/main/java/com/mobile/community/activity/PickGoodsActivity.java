/*
 * Goods picking screen, reachable through ARouter or start(). The container base class shows a
 * PickGoodsFragment, and the optional type and title travel as Intent extras under the keys
 * declared here.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.PickGoodsFragment;

import java.io.Serializable;

/**
 * 选货页面
 */
@Route(path = "/baseLib/pick_goods_more")
public class PickGoodsActivity extends BaseFragmentContainerActivity {
    /**
     * These keys are static but not final. Reassigning one changes the key used by every later
     * start call.
     */
    public static String PARAM_TYPE = "type";
    public static String PARAM_TITLE = "title";

    public static void start(Context context) {
        context.startActivity(new Intent(context, PickGoodsActivity.class));
    }

    /**
     * type accepts any Serializable, and it and title are put even when null.
     */
    public static void start(Context context, Serializable type, String title) {
        Intent intent = new Intent(context, PickGoodsActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Returns a new fragment with no arguments set here.
        return new PickGoodsFragment();
    }
}
