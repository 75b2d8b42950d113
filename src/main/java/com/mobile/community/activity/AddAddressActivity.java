/*
 * Address-entry screen that hosts AddAddressNewFragment. The static start helpers build the launch
 * intent. Because onCreate turns all intent extras into fragment arguments, the keys written in
 * start are the names the fragment receives them under.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.fragment.fresh.AddAddressNewFragment;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;

import java.util.ArrayList;

public class AddAddressActivity extends BaseFragmentActivity {


    private Fragment addAddressFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        addAddressFragment = AddAddressNewFragment.newInstance();
        addAddressFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, addAddressFragment).commit();
    }

    /**
     * Convenience overload that passes a null FreshAddress, so the address extra is present but
     * null.
     */
    public static Intent start(Context context, int sellerid, ArrayList<Integer> skus,int logisticsType,int titleResid) {
        return start(context,sellerid,skus,logisticsType,null,titleResid);
    }

    /**
     * Only builds the Intent; the caller must still start it. The skus list and the address may be
     * null and are stored as such.
     */
    public static Intent start(Context context, int sellerid, ArrayList<Integer> skus,int logisticsType,FreshAddress freshAddress,int titleResid) {

        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("sellerid", sellerid);
        intent.putIntegerArrayListExtra("skus", skus);
        LogUtils.e("logisticsType " + logisticsType);
        intent.putExtra("logic_type", logisticsType);
        // For putExtra to accept FreshAddress, it must be Serializable or Parcelable. The extra
        // travels to the fragment under the key "addresseslList".
        intent.putExtra("addresseslList", freshAddress);
        intent.putExtra("titleResId", titleResid);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
