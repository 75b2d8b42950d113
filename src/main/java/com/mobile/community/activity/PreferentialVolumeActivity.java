/*
 * Coupon screen for a seller's goods. The startActivity helpers build an Intent carrying sellerId,
 * the goods list and an optional title. onCreate passes those extras to PreferentialVolumeFragment
 * as arguments and shows it in the shared container layout.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.SendGoodsReq;
import com.mobile.community.fragment.fresh.PreferentialVolumeFragment;
import com.mobile.community.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferentialVolumeActivity extends BaseFragmentActivity {

    private PreferentialVolumeFragment preferentialVolumeFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // The fragment is created and given its arguments before commit, so the sellerId and goods
        // extras are present when it attaches.
        preferentialVolumeFragment = PreferentialVolumeFragment.newInstance();
        preferentialVolumeFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, preferentialVolumeFragment).commit();
    }

    /**
     * Despite its name, it only returns the Intent; the caller must start it. sellerId is stored
     * as an int and title is left absent.
     */
    public static Intent startActivity(Context context, int sellerId, List<SendGoodsReq> goods) {
        Intent intent = new Intent(context, PreferentialVolumeActivity.class);
        intent.putExtra("sellerId", sellerId);
        // The cast throws ClassCastException unless goods is an ArrayList, for example if it comes
        // from Arrays.asList. A null list passes the cast and is stored as null.
        intent.putExtra("goods", (ArrayList<SendGoodsReq>) goods);
        return intent;
    }

    /**
     * Same as the three-argument form, with an added title extra. The same ArrayList requirement
     * applies to goods.
     */
    public static Intent startActivity(Context context, int sellerId, List<SendGoodsReq> goods, String title) {
        Intent intent = new Intent(context, PreferentialVolumeActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("title", title);
        intent.putExtra("goods", (ArrayList<SendGoodsReq>) goods);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
