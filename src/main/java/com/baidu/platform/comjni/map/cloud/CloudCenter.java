package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于百度LBS云搜索
 */
public class CloudCenter implements ICloudCenter {
    /**
     * requestType records which request was sent last: 10001 reports through onGetSearchResult,
     * 10002 through onGetDetailSearchResult and 10003 through onGetCloudRgcResult. Each request's
     * callback keeps the value it was sent with, so an answer reports as the kind it was asked for.
     */
    private int requestType;
    private CloudListener listener;
    /**
     * withToken adds the auth token to the query and withSign adds the signature. Only
     * rgcSearch(String) sets withToken, while search(String) and detailSearch(String) clear it.
     * withSign is never changed here.
     */
    private boolean withToken = true, withSign = true;
    /**
     * 网络连接
     */
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    String lastResult;

    /**
     * This lock guards listener, so it cannot be replaced while a callback into it is running.
     */
    protected final Lock listenerLock = new ReentrantLock();

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports a failure with an empty result object of the kind chosen by requestType. If it is not
     * one of the three codes, the error is dropped without a callback.
     */
    final void reportError(int error, int requestType) {

        switch (requestType) {
            case 10003:
                final CloudRgcResult rgcResult = new CloudRgcResult();
                listenerLock.lock();
                try {
                    listener.onGetCloudRgcResult(rgcResult, error);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10001:
                final CloudSearchResult sr = new CloudSearchResult();
                listenerLock.lock();
                try {
                    listener.onGetSearchResult(sr, error);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailResult = new DetailSearchResult();
                listenerLock.lock();
                try {
                    listener.onGetDetailSearchResult(detailResult, error);
                } finally {
                    listenerLock.unlock();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The success path uses this to call handleResult directly when it is already on the main
     * thread, instead of posting to mainHandler.
     */
    final boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A null url means buildQuery produced nothing, either because the params were empty or
     * because there was no token. Return false without sending. Otherwise the request is sent
     * asynchronously and CloudSearchCallback handles the reply.
     */
    private boolean send(String url) {
        if (url == null) {
            return false;
        }
        this.httpClient.get(url, new CloudSearchCallback(this, requestType));
        return true;

    }

    /**
     * Builds the query from the params, then the optional token, then the phone info, then the
     * signature. Null or empty params give null. A null token reports -4 through reportError before
     * returning null, so the listener hears of it even though the caller only sees false.
     */
    private String buildQuery(String params) {
        if (params != null && !params.equals("")) {
            String token = HttpClient.getAuthToken();
            if (token == null) {
                reportError(-4, requestType);
                return null;
            }
            if (withToken) {
                params += "&token=" + AppMD5.encodeUrlParamsValue(token);
            }
            // 添加手机信息到请求串中
            params += HttpClient.getPhoneInfo();
            // 添加Sign
            if (withSign) {
                // The signature is computed over the encoded query after the token and phone info
                // are added, and it is appended last. Anything appended after this line would fall
                // outside the signature.
                final String content = Uri.parse(params).buildUpon().build().getEncodedQuery();
                params += "&sign=" + AppMD5.getSignMD5String(content);
            }

            return params;
        }
        return null;
    }

    /**
     * Malformed JSON is reported to the listener as error 1, like the other failures. If the
     * result object fails to parse, the listener is still called with whatever fields were filled and that object's
     * status.
     */
    final void handleResult(String res, int requestType) {
        JSONObject json;
        try {
            json = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(1, requestType);
            return;
        }
        switch (requestType) {
            case 10003:
                final CloudRgcResult rgcResult = new CloudRgcResult();
                try {
                    rgcResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10001:
                final CloudSearchResult sr = new CloudSearchResult();
                try {
                    sr.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetSearchResult(sr, sr.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailResult = new DetailSearchResult();
                try {
                    detailResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetDetailSearchResult(detailResult, detailResult.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setListener(CloudListener listener) {
        listenerLock.lock();
        this.listener = listener;
        listenerLock.unlock();
    }

    @Override
    public boolean search(String param) {
        // requestType and withToken must be set before buildQuery runs, because buildQuery reads
        // withToken and send hands requestType to the reply handler.
        this.requestType = 10001;
        this.withToken = false;
        return send(buildQuery(param));
    }

    @Override
    public boolean detailSearch(String param) {
        this.requestType = 10002;
        this.withToken = false;
        return send(buildQuery(param));
    }

    @Override
    public boolean rgcSearch(String param) {
        this.requestType = 10003;
        this.withToken = true;
        return send(buildQuery(param));
    }
}
