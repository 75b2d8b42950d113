/*
 * Opens the add-goods screen, either empty or prefilled with an EditGoodsInfo under
 * PARAM_EDIT_GOODS_INFO through the second start overload. getFragment returns a fresh
 * GridShopAddGoodsFragment in both cases.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.gridshop.EditGoodsInfo;
import com.mobile.community.fragment.gridshop.GridShopAddGoodsFragment;

/**
 * 添加商品
 */
public class GridShopAddGoodsActivity extends BaseFragmentContainerActivity {

    public final static String PARAM_EDIT_GOODS_INFO = "edit_goods_info";

    /**
     * No edit info is attached, so reading PARAM_EDIT_GOODS_INFO from this Intent yields null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopAddGoodsActivity.class));
    }

    /**
     * The putExtra overload is chosen from EditGoodsInfo's type, so the class must fit one of
     * Intent's putExtra overloads. Changes made to editGoodsInfo after this call do not reach the
     * started screen.
     */
    public static void start(Context context, EditGoodsInfo editGoodsInfo) {
        Intent intent = new Intent(context, GridShopAddGoodsActivity.class);
        intent.putExtra(PARAM_EDIT_GOODS_INFO, editGoodsInfo);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopAddGoodsFragment.newInstance();
    }
}
