// Stand-in for MagicWindow's (zxinsight) mLink callback, run for a deep link.
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, Object> params, Uri uri, Context context);
}
