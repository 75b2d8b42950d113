/*
 * Session-error helper: handleSessionException forwards the activity to goToLoginAgain and does
 * nothing else.
 */
package com.mobile.community.fragment.yingshi;

import android.app.Activity;

public class ActivityUtils {
	public static void handleSessionException(Activity activity) {
		ActivityUtils.goToLoginAgain(activity);
	}

	/**
	 * 重新登录（当前为空实现）
	 * */
	public static void goToLoginAgain(Activity activity) {

	}
}
