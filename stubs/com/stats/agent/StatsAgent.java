// Stand-in for the lock SDK's statistics agent: there is no statistics service here, so events only go to the log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class StatsAgent {
    private static final String TAG = "StatsAgent";

    public static void onEvent(Context context, String event) {
        Log.v(TAG, event);
    }

    public static void onEventValue(Context context, String event, String value) {
        Log.v(TAG, event + " " + value);
    }

    public static void onEventLabel(Context context, String event, String label) {
        Log.v(TAG, event + " " + label);
    }
}
