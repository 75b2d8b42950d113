/*
 * Opens a goods detail page either from a GoodsBuyDialogInfo or from a detail URL, each stored
 * under its own key. getFragment returns a new GridShopGoodsDetailFragment for both launches.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.fragment.gridshop.GridShopGoodsDetailFragment;
import com.mobile.community.utils.AppUtils;

/**
 * 商品详情页
 */
public class GridShopGoodsDetailActivity extends BaseFragmentContainerActivity {

    public final static String GOODS_DETAIL_URL = "goods_detail_url";
    public final static String GOODS_DIALOG_INFO = "goods_dialog_info";

    public static void start(Context context, GoodsBuyDialogInfo goodsBuyDialogInfo) {
        Intent intent = new Intent(context, GridShopGoodsDetailActivity.class);
        intent.putExtra(GOODS_DIALOG_INFO, goodsBuyDialogInfo);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        // In non-debug builds, a null or empty url returns without launching anything, while debug
        // builds open the screen anyway. For example, start(ctx, "") does nothing in a release
        // build but opens with an empty GOODS_DETAIL_URL extra in a debug build.
        if (!AppUtils.isDebug() && TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, GridShopGoodsDetailActivity.class);
        intent.putExtra(GOODS_DETAIL_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopGoodsDetailFragment.newInstance();
    }
}
