/*
 * Opens the bank card binding screen. start() puts a serializable sign-info object and a position
 * into the intent, and the base container hosts a new PropertyFeeBindBankCardFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeBindBankCardFragment;

import java.io.Serializable;

public class PropertyFeeBindBankCardActivity extends BaseFragmentContainerActivity {

    /**
     * Both electronic sign detail activities also use these key names when they build their
     * intents. The fields are not final, so reassigning them changes the keys for all three
     * screens.
     */
    public static String POSITION = "position";
    public static String SIGN_INFO = "sign_info";

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PropertyFeeBindBankCardFragment.newInstance();
    }

    /**
     * signInfo is stored as a Serializable extra under SIGN_INFO, and position as an int extra
     * under POSITION.
     */
    public static void start(Context context, Serializable signInfo,int position){
        Intent intent = new Intent(context,PropertyFeeBindBankCardActivity.class);
        intent.putExtra(SIGN_INFO,signInfo);
        intent.putExtra(POSITION,position);
        context.startActivity(intent);
    }
}
