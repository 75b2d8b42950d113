package com.jalvono.commonmodel;

/**
 * 会话密钥 (account.authority.getkey)。timestamp 为服务器秒数，timeDelay 为本地减服务器的秒差
 */
public class AuthorityConnect {
    private static final long NO_DELAY = -2147483647L;

    private String ver;
    private long timestamp;
    private String sessionKey;
    private String sessionSecret;
    private long timeDelay = NO_DELAY;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * 估算的服务器当前时间(秒)
     */
    public long getTimestamp() {
        if (timeDelay == NO_DELAY) {
            timeDelay = System.currentTimeMillis() / 1000 - timestamp;
        }
        return System.currentTimeMillis() / 1000 - timeDelay;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public void setSessionSecret(String sessionSecret) {
        this.sessionSecret = sessionSecret;
    }

    public void setTimeDelay(long timeDelay) {
        this.timeDelay = timeDelay;
    }
}
