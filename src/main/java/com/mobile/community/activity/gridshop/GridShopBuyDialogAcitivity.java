/*
 * Shows the goods purchase tab picker as a zooming screen. start carries a GoodsBuyDialogInfo
 * under GOODS_DIALOG_INFO, onCreate installs GridShopBuyDialogFragment from the Intent, and the
 * zoomin and zoomout animations frame the screen's entry and exit.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.fragment.gridshop.GridShopBuyDialogFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 购买商品Tab选择
 */
public class GridShopBuyDialogAcitivity extends BaseFragmentActivity {
    public static final String GOODS_DIALOG_INFO = "goods_dialog_info";

    public static void start(Context context, GoodsBuyDialogInfo goodsBuyDialogInfo) {
        Intent intent = new Intent(context, GridShopBuyDialogAcitivity.class);
        intent.putExtra(GOODS_DIALOG_INFO, goodsBuyDialogInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        GridShopBuyDialogFragment fragment = GridShopBuyDialogFragment.newInstance(getIntent());
        // Replaces any arguments newInstance set with the Intent extras as converted by
        // AndroidUtils.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
        // This screen enters with zoomin, and the screen underneath gets no exit animation (0).
        overridePendingTransition(R.anim.zoomin, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish() to take effect: the returning screen gets no animation,
        // and this one leaves with zoomout.
        overridePendingTransition(0, R.anim.zoomout);
    }
}
