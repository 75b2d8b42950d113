/*
 * Subclasses the push SDK's JPushMessageReceiver without overriding anything.
 */
package com.mobile.community.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

}
