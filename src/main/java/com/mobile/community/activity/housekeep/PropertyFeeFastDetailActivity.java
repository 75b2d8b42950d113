/*
 * Opens the detail screen for a property-fee record. start puts the whole PropertyFeeInfo under
 * "propertyFeeInfo". Only when the record has fees does it also put the item list as a separate
 * parcelable list.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.fragment.housekeep.PropertyFeeFastDetailFragment;

import java.util.ArrayList;

public class PropertyFeeFastDetailActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PropertyFeeFastDetailFragment.newInstance();
    }

    public static void start(Context context, PropertyFeeInfo propertyFeeInfo) {
        Intent intent = new Intent(context, PropertyFeeFastDetailActivity.class);
        // propertyFeeInfo must not be null, because getFees is called on it before any check.
        ArrayList<PropertyFeeInfoItem> items = propertyFeeInfo.getFees();
        // A null or empty fee list leaves no "propertyFeeInfoItems" extra at all, so the reader
        // gets null rather than an empty list. For example, with 0 fees only the one
        // "propertyFeeInfo" extra is sent.
        if (items != null && items.size() >0){
            intent.putParcelableArrayListExtra("propertyFeeInfoItems", items);
        }
        intent.putExtra("propertyFeeInfo", propertyFeeInfo);
        context.startActivity(intent);
    }
}
