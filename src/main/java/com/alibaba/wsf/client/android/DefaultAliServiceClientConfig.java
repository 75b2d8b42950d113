/*
 * Holds client settings as plain mutable fields with getters and setters; AbstractAliServiceClient
 * reads the marshaller and the relationship judge from an IAliServiceClientConfig once, when it is
 * constructed. Most setters store the given reference as it is, while setHeatbeatInterval alone
 * copies its array and ignores null or empty input. By default SSL and the challenge code are off,
 * the certificate stream is null and the log level is "WARN"; every other field stays null until
 * it is set.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.IRelationshipJudge;
import com.alibaba.wsf.common.IEncryptor;

import java.io.InputStream;
import java.util.Map;

/**
 * 默认的客户端配置实现
 */
public class DefaultAliServiceClientConfig implements IAliServiceClientConfig {
    private String                     host;

    private String                     protocol;

    private IMarshaller                marshaller;

    private IEncryptor                 encryptor;

    private ISecretKeyGennerator       secretKeyGennerator;
    /**
     * Stays null until setHeatbeatInterval receives a non-empty array.
     */
    private int[]                      heatbeatInterval;
    private ILoginListener             loginListener;
    /**
     * Backs both getDownstreamCommandListener and getPushCommandListener, and only
     * setPushCommandListener assigns it.
     */
    private IDownstreamCommandListener pushCommandListener;
    private IDisconnectCommandListener disconnectCommandListener;

    private boolean                    enableSSL             = false;

    private boolean                    enableChallengeCode   = false;
    private String                     tempWorkPath;
    /**
     * Stored by reference, so the caller's later changes to the map are visible through
     * getExtendParams.
     */
    private Map<String, Object>        extendParams;
    private ISessionStateListener      sessionStateListener;
    /**
     * Only held and handed back by certFileStream(); it is neither read nor closed here.
     */
    private InputStream                certFileStream        = null;

    private String                     logLevel              = "WARN";
    private IRelationshipJudge         relationshipJudge;

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public IMarshaller getMarshaller() {
        return this.marshaller;
    }

    public void setMarshaller(IMarshaller marshaller) {
        this.marshaller = marshaller;
    }

    public IEncryptor getEncryptor() {
        return this.encryptor;
    }

    public void setEncryptor(IEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public ISecretKeyGennerator getSecretKeyGennerator() {
    	return this.secretKeyGennerator;
    }

    public void setSecretKeyGennerator(ISecretKeyGennerator secretKeyGennerator) {
        this.secretKeyGennerator = secretKeyGennerator;
    }

    /**
     * Returns the internal array itself, so a caller that edits it changes this config's
     * intervals.
     */
    public int[] getHeatbeatInterval() {
        return this.heatbeatInterval;
    }

    public void setHeatbeatInterval(int[] heatbeatInterval) {
        // Null or empty input leaves the previous value in place, which is null if nothing valid
        // was ever set.
        if (heatbeatInterval == null || heatbeatInterval.length == 0) return;

        // The copy means that later edits to the caller's array do not reach this config.
        this.heatbeatInterval = new int[heatbeatInterval.length];
        System.arraycopy(heatbeatInterval, 0, this.heatbeatInterval, 0, heatbeatInterval.length);
    }

    public ILoginListener getLoginListener() {
        return this.loginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public IDownstreamCommandListener getDownstreamCommandListener() {
        return this.pushCommandListener;
    }

    @Override
    public IDisconnectCommandListener getDisconnectCommandListener() {
        return this.disconnectCommandListener;
    }

    public void setDisconnectCommandListener(IDisconnectCommandListener onDisconnectListener) {
        this.disconnectCommandListener = onDisconnectListener;
    }

    public IDownstreamCommandListener getPushCommandListener() {
        return this.pushCommandListener;
    }

    public void setPushCommandListener(IDownstreamCommandListener pushCommandListener) {
        this.pushCommandListener = pushCommandListener;
    }

    @Override
    public boolean enableChallengeCode() {
        return this.enableChallengeCode;
    }

    public void enableChallengeCode(boolean enable) {
        this.enableChallengeCode = enable;
    }

    @Override
    public boolean enableSSL() {
        return this.enableSSL;
    }

    public void enableSSL(boolean enable) {
        this.enableSSL = enable;
    }

    @Override
    public String getTempWorkPath() {
        return this.tempWorkPath;
    }

    public void setTempWorkPath(String tempWorkPath) {
        this.tempWorkPath = tempWorkPath;
    }

    @Override
    public Map<String, Object> getExtendParams() {
        return this.extendParams;
    }

    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    @Override
    public ISessionStateListener getSessionStateListener() {
        return this.sessionStateListener;
    }

    @Override
    public InputStream certFileStream() {
        return this.certFileStream;
    }

    /**
     * The stream is kept by reference; this config takes no part in closing it.
     */
    public void setCertFileStream(InputStream certFileStream) {
        this.certFileStream = certFileStream;
    }

    public void setSessionStateListener(ISessionStateListener sessionStateListener) {
        this.sessionStateListener = sessionStateListener;
    }

    /**
     * Any string is accepted unchecked, and the "WARN" default is replaced even by null.
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String getLogLevel() {
        return this.logLevel;
    }

	@Override
	public IRelationshipJudge getRelationshipJudge() {
		return this.relationshipJudge;
	}
	
	public void setRelationshipJudge(IRelationshipJudge relationshipJudge) {
	    this.relationshipJudge = relationshipJudge;
	}
}
