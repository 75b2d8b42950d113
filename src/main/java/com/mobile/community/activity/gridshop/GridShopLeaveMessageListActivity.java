/*
 * Lists the messages left on one goods item: start stores the goods id as an int under GOODS_ID,
 * and onCreate builds GridShopLeaveMessageListFragment from the Intent inside
 * activity_register_layout.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopLeaveMessageListFragment;
import com.mobile.community.utils.AndroidUtils;

public class GridShopLeaveMessageListActivity extends BaseFragmentActivity {

    /**
     * Has the same string value as the GOODS_ID keys in GridShopLeaveMessageAcitivity and
     * GridShopAddGoodsDescActivity, so either constant finds this id.
     */
    public final static String GOODS_ID = "goods_id";

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GridShopLeaveMessageListActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        GridShopLeaveMessageListFragment fragment = GridShopLeaveMessageListFragment.newInstance(getIntent());
        // Replaces any arguments newInstance set with the converted Intent extras.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
