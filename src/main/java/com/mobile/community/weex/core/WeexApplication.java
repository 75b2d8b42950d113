/*
 * Sets up the Weex engine when the application process is created, giving it the project's image
 * and HTTP adapters. It then registers four custom JS modules under the names "event",
 * "storageExtend", "log" and "utils".
 */
package com.mobile.community.weex.core;

import android.app.Application;
import android.util.Log;

import com.mobile.community.weex.adapter.FrescoImageAdapter;
import com.mobile.community.weex.adapter.WeexHttpAdapter;
import com.mobile.community.weex.module.WXLogExtendModule;
import com.mobile.community.weex.module.WXOnPageEventModule;
import com.mobile.community.weex.module.WXStorageExtendModule;
import com.mobile.community.weex.module.WXUtilsExtendModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WeexApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		InitConfig config = new InitConfig.Builder()
				.setImgAdapter(new FrescoImageAdapter())
				.setHttpAdapter(new WeexHttpAdapter())
				.build();
		WXSDKEngine.initialize(this, config);
		// A WXException from any registration skips the registrations after it and is only logged
		// under the "weex" tag, so startup still completes.
		try {
			/**注册扩展模块*/
			WXSDKEngine.registerModule("event", WXOnPageEventModule.class);
			WXSDKEngine.registerModule("storageExtend", WXStorageExtendModule.class);
			WXSDKEngine.registerModule("log", WXLogExtendModule.class);
			WXSDKEngine.registerModule("utils", WXUtilsExtendModule.class);
		} catch (WXException e) {
			Log.d("weex", e.getMessage());
		}
	}
}
