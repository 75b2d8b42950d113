// Stand-in for MagicWindow's (zxinsight) MLinkIntentBuilder: opens the target activity with the link's parameters as extras.
package com.zxinsight.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {
    public static void buildIntent(Map<String, Object> params, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    intent.putExtra(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        context.startActivity(intent);
    }
}
