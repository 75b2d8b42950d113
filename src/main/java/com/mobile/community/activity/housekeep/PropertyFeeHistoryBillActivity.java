/*
 * Opens the bill history for one house and hosts a fragment created with its constructor. start
 * packs the house id, mobile, id number and a receipt flag under the four public keys.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeHistoryBillNewFragment;

public class PropertyFeeHistoryBillActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return new PropertyFeeHistoryBillNewFragment();
    }

    public static String HOUSEID_EXTRA = "houseId";
    public static String MOBILE_EXTRA = "mobile";
    public static String ID_EXTRA="idNumber";
    public static String IS_RECEIPT="is_receipt";

    /**
     * houseId and is_receipt are stored as ints, while mobile and idNumber are stored as Strings.
     * The reader must use the matching typed getters, because getStringExtra on houseId returns
     * null.
     */
    public static void start(Context context,int houseId,String mobile,String idNumber,int is_receipt){
        Intent intent = new Intent(context, PropertyFeeHistoryBillActivity.class);
        intent.putExtra(HOUSEID_EXTRA, houseId);
        intent.putExtra(MOBILE_EXTRA, mobile);
        intent.putExtra(ID_EXTRA, idNumber);
        intent.putExtra(IS_RECEIPT, is_receipt);
        context.startActivity(intent);
    }

}
