package com.evberix.bingoboxopendoor.network;

import android.util.Log;

/**
 * 请求管理类
 */

public class RequestManager {
    private static volatile RequestManager instance;
    private BaseRequestTask primaryRequest;
    private BaseRequestTask secondaryRequest;
    private BaseRequestTask tertiaryRequest;
    private HttpRequestTask quaternaryRequest;
    private HttpRequestTask quinaryRequest;
    private HttpRequestTask senaryRequest;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void sendPrimary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        Log.e("isTestopendoor",test+"");
        if (primaryRequest != null) {
            primaryRequest = null;
        }
        primaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        primaryRequest.execute(params);
        primaryRequest.setCallback(callback);
    }

    public void sendSecondary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (secondaryRequest != null) {
            secondaryRequest = null;
        }
        secondaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        secondaryRequest.execute(params);
        secondaryRequest.setCallback(callback);
    }

    public void sendTertiary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (tertiaryRequest != null) {
            tertiaryRequest = null;
        }
        tertiaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        tertiaryRequest.execute(params);
        tertiaryRequest.setCallback(callback);
    }

    public void sendQuaternary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (quaternaryRequest != null) {
            quaternaryRequest = null;
        }
        quaternaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        quaternaryRequest.execute(params);
        quaternaryRequest.setCallback(callback);
    }

    public void sendQuinary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (quinaryRequest != null) {
            quinaryRequest = null;
        }
        quinaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        quinaryRequest.execute(params);
        quinaryRequest.setCallback(callback);
    }

    public void sendSenary(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (senaryRequest != null) {
            senaryRequest = null;
        }
        senaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        senaryRequest.execute(params);
        senaryRequest.setCallback(callback);
    }
}
