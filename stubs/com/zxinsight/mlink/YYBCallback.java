// Stand-in for MagicWindow's (zxinsight) callback of the app-store (YingYongBao) deferred-link check.
package com.zxinsight.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);
}
