package com.norvivik;

/**
 * Version of the SDK facade and the factory it is set up for.
 */
public class SDKVersionInfo {

    public String version;
    public String factoryId;

    public static SDKVersionInfo getVersionInfo() {
        SDKVersionInfo info = new SDKVersionInfo();
        info.version = "1.0";
        info.factoryId = SDKConfig.getFactoryID();
        return info;
    }
}
