/*
 * Opens the prepayment screen for a property-fee record and hosts one fragment. start stores the
 * PropertyFeeInfo under "propertyFeeInfo" and an int source under "source".
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.fragment.housekeep.PropertyFeePrestoreFragment;

public class PropertyFeePrestoreActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PropertyFeePrestoreFragment.newInstance();
    }
    public static void start(Context context, PropertyFeeInfo propertyFeeInfo, int source) {
        Intent intent = new Intent(context, PropertyFeePrestoreActivity.class);
        intent.putExtra("propertyFeeInfo", propertyFeeInfo);
        // These keys are literal strings with no shared constant, so the reading side must spell
        // them exactly the same way.
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
