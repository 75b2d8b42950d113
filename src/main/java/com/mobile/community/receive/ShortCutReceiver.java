/*
 * Broadcast receiver that only logs each broadcast it gets and does no other work.
 */
package com.mobile.community.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.community.utils.LogUtils;

public class ShortCutReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.d("ShortCutReceiver","onReceive()...");
		
		
	}

}
