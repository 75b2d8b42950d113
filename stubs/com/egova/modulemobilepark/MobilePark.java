// Stand-in for the eGova mobile-park SDK: there is no parking service here; it keeps the settings it is started with.
package com.egova.modulemobilepark;

import android.content.Context;
import android.util.Log;

public class MobilePark {
    private static MobilePark instance;
    private String serverUrl;

    private MobilePark() {
    }

    public static synchronized MobilePark getInstance(Context context) {
        if (instance == null) {
            instance = new MobilePark();
        }
        return instance;
    }

    public void initSDK(String mobile, String param1, String param3, String param2, String extra1, String extra2,
                        String serverUrl) {
        this.serverUrl = serverUrl;
        Log.d("MobilePark", "no parking service in this build: " + serverUrl);
    }
}
