package com.hikvision.sdk.net.bean;

/**
 * Stand-in for the Hikvision VMS SDK's login result.
 */
public class LoginData {

    private final String userName;
    private final String platformAddress;

    public LoginData(String userName, String platformAddress) {
        this.userName = userName;
        this.platformAddress = platformAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getPlatformAddress() {
        return platformAddress;
    }
}
