// Stand-in for MagicWindow's (zxinsight) deep-link SDK start-up; there is no MagicWindow service to reach.
package com.zxinsight;

public class MagicWindowSDK {
    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
