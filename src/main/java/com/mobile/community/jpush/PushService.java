/*
 * Subclasses the push SDK's JCommonService with an empty body.
 */
package com.mobile.community.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
	
}
