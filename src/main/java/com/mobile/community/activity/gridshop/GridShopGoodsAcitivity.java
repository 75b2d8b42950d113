/*
 * Lists all goods of one seller store. The store id travels as an int extra under SELLER_STORE_ID,
 * and onCreate places GridShopGoodsFragment into activity_register_layout itself rather than
 * through a container hook.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopGoodsFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 全部商品
 */
@Route(path = "/baseLib/grid_shop_goods")
public class GridShopGoodsAcitivity extends BaseFragmentActivity {
    /**
     * Read back as an int extra. A launch through the ARouter path that does not supply this extra
     * leaves the key absent.
     */
    public static final String SELLER_STORE_ID = "seller_store_id";
    public static void start(Context context, int sellerStoreId) {
        Intent intent = new Intent(context, GridShopGoodsAcitivity.class);
        intent.putExtra(SELLER_STORE_ID, sellerStoreId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        GridShopGoodsFragment fragment = GridShopGoodsFragment.newInstance(getIntent());
        // The fragment's arguments become the Intent extras as converted by AndroidUtils,
        // replacing any that newInstance set.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
