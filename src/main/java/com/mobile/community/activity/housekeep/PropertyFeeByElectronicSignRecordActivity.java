/*
 * Opens the record screen for one room and hosts one fragment. The room id travels as a String
 * extra under ROOMID, so the reading side must use the same key.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeByElectronicSignRecordFragment;

public class PropertyFeeByElectronicSignRecordActivity extends BaseFragmentContainerActivity {

    public static String ROOMID = "room_id";

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // A new fragment is built on each call, and the bundle argument is not consulted here.
        return PropertyFeeByElectronicSignRecordFragment.newInstance();
    }

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, PropertyFeeByElectronicSignRecordActivity.class);
        intent.putExtra(ROOMID, roomId);
        context.startActivity(intent);
    }
}
