/*
 * Opens the goods-description editor for one goods id, optionally with existing description items.
 * Both start overloads store the id under GOODS_ID, and only the second adds the item list under
 * PARAM_GOODS_DETAIL.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.gridshop.GoodsDescItem;
import com.mobile.community.fragment.gridshop.GridShopAddGoodsDescFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 添加商品描述
 */
public class GridShopAddGoodsDescActivity extends BaseFragmentContainerActivity {

    public static final String PARAM_GOODS_DETAIL = "goods_detail";
    public static final String GOODS_ID ="goods_id";
    /**
     * The id is stored as an int extra, so it must be read back as an int, for example with
     * getIntExtra, to be found.
     */
    public static void start(Context context,int mGoodsId) {
        Intent intent = new Intent(context,GridShopAddGoodsDescActivity.class);
        intent.putExtra(GOODS_ID,mGoodsId);
        context.startActivity(intent);
    }

    /**
     * The cast requires a Serializable List implementation, or it throws ClassCastException before
     * the screen is started.
     */
    public static void start(Context context,int mGoodsId, List<GoodsDescItem> detailItemList) {
        Intent intent = new Intent(context,GridShopAddGoodsDescActivity.class);
        intent.putExtra(GOODS_ID,mGoodsId);
        intent.putExtra(PARAM_GOODS_DETAIL, (Serializable) detailItemList);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopAddGoodsDescFragment.newInstance();
    }
}
