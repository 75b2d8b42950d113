/*
 * Container screen for BigHousekeeperPostingFragment; start places a staff id, a staff name and a
 * room id into the launch intent.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.bighousekeeper.BigHousekeeperPostingFragment;

public class BigHosekeeperPostingActivity extends BaseFragmentContainerActivity {

	public static final String STAFF_NAME = "staff_name";
	public static final String STAFF_ID = "staff_id";

	public static final String ROOMID = "room_id";

	/**
	 * srafId is stored as an int extra, so a reader must fetch it with getIntExtra under STAFF_ID.
	 */
	public static void start(Context context, int srafId, String staffName, String roomId) {
		Intent intent = new Intent(context, BigHosekeeperPostingActivity.class);
		intent.putExtra(STAFF_ID, srafId);
		intent.putExtra(STAFF_NAME, staffName);
		intent.putExtra(ROOMID, roomId);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle arguments) {
        // Builds the fragment with the no-argument factory; the arguments bundle passed to this
        // hook is not used here.
        return BigHousekeeperPostingFragment.newInstance();
    }
}
