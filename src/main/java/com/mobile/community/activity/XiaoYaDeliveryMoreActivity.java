/*
 * Shows XiaoYaDeliveryMoreFragment, routed at /baseLib/xiaoya_delivery_more, with the launching
 * intent as its arguments; two start overloads let callers pass either a platform type or a seller
 * id.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.XiaoYaDeliveryMoreFragment;
import com.mobile.community.utils.AndroidUtils;

import java.io.Serializable;

/**
 * PackageName: com.mobile.community.activity
 */
@Route(path = "/baseLib/xiaoya_delivery_more")
public class XiaoYaDeliveryMoreActivity extends BaseFragmentActivity{

    private XiaoYaDeliveryMoreFragment mFragment;
    /**
     * Extra key under which the String overload of start stores the seller id.
     */
    public static String SELLER_ID = "seller_id";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        mFragment = XiaoYaDeliveryMoreFragment.newInstance();
        mFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mFragment)
                .commit();
    }

    public static void start(Context context, Serializable platformType) {
        Intent intent = new Intent(context, XiaoYaDeliveryMoreActivity.class);
        intent.putExtra("platformType", platformType);
        context.startActivity(intent);
    }

    /**
     * A call like start(ctx, "12") binds here, not to the Serializable overload, because String is
     * the more specific type; the value then goes under "seller_id" rather than "platformType".
     */
    public static void start(Context context, String seller_id) {
        Intent intent = new Intent(context, XiaoYaDeliveryMoreActivity.class);
        intent.putExtra(SELLER_ID, seller_id);
        context.startActivity(intent);
    }

}
