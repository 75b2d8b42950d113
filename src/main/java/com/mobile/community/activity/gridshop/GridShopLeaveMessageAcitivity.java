/*
 * Opens a screen for leaving a message on one goods item: start puts the goods id under GOODS_ID,
 * and onCreate installs GridShopLeaveMessageFragment in activity_register_layout.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopLeaveMessageFragment;
import com.mobile.community.utils.AndroidUtils;

public class GridShopLeaveMessageAcitivity extends BaseFragmentActivity {

    public static final String GOODS_ID = "goods_id";

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GridShopLeaveMessageAcitivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Unlike the sibling screens, newInstance gets no Intent here. The goods id reaches the
        // fragment through the arguments set on the next line, converted from the Intent extras by
        // AndroidUtils.
        GridShopLeaveMessageFragment fragment = GridShopLeaveMessageFragment.newInstance();
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
