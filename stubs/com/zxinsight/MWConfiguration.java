// Stand-in for MagicWindow's (zxinsight) deep-link SDK configuration.
package com.zxinsight;

import android.content.Context;

/**
 * Chained setters only store the debug flag and the share platform.
 */
public class MWConfiguration {
    private final Context context;
    private boolean debug;
    private int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }
}
