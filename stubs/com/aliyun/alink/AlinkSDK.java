package com.aliyun.alink;

import android.content.Context;

import com.aliyun.alink.business.alink.ALinkEnv;
import com.aliyun.alink.business.login.AlinkLoginBusiness;
import com.aliyun.alink.business.login.IAlinkLoginAdaptor;

/**
 * Stand-in for Alibaba's Alink (IoT cloud) Android SDK entry point: keeps the environment, app key
 * and the app's login adaptor, which AlinkLoginBusiness then uses.
 */
public class AlinkSDK {

    private static byte logLevel;
    private static ALinkEnv env = ALinkEnv.Online;
    private static String appKey;

    public static void setLogLevel(byte level) {
        logLevel = level;
    }

    public static void setEnv(Context context, ALinkEnv e) {
        env = e;
    }

    public static void init(Context context, String key, IAlinkLoginAdaptor adaptor) {
        appKey = key;
        AlinkLoginBusiness.getInstance().setAdaptor(adaptor);
    }

    public static ALinkEnv getEnv() {
        return env;
    }
}
