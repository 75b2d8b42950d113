/*
 * Returns the SDK's private SharedPreferences file. Callers must assign appContext first or they
 * get a RuntimeException.
 */
package com.dranoto.smartlife.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {

    public static Context appContext;

    public static SharedPreferences getPreferences() {
        if (appContext == null) {
            throw new RuntimeException("init context first.");
        }
        SharedPreferences sp =
                appContext.getSharedPreferences("lope_sdk_sp",
                        Context.MODE_PRIVATE);
        return sp;
    }
}
