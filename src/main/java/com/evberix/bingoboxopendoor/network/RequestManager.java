/*
 * Holds a single RequestManager and starts one HttpRequestTask per kind of request, each as POST.
 * Every request method takes a callback, the test and useHttp flags and the execute arguments,
 * whose first entry is the URL and the rest "key=value" pairs. The task field for that kind is
 * replaced by a new task on each call. rebase lets baseUrl send every URL to another host before
 * the task uses it.
 */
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

    /**
     * Scheme, host and port ("http://127.0.0.1:8080") that replace those of the kiosk URLs when
     * set; null keeps the hosts the service names.
     */
    public static String baseUrl;

    static String rebase(String url) {
        if (baseUrl == null || url == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return baseUrl + (path < 0 ? "" : url.substring(path));
    }

    private RequestManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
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

    public void requestNearBox(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        Log.e("isTestopendoor",test+"");
        if (primaryRequest != null) {
            primaryRequest = null;
        }
        // A fresh task each time, as an AsyncTask can execute only once.
        primaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        primaryRequest.execute(params);
        // Set after execute; when called on the main thread it still runs before onPostExecute,
        // which is posted to that thread's queue.
        primaryRequest.setCallback(callback);
    }

    public void requestOpenDoor(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (secondaryRequest != null) {
            secondaryRequest = null;
        }
        secondaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        secondaryRequest.execute(params);
        secondaryRequest.setCallback(callback);
    }

    public void requestScanOpenDoor(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (tertiaryRequest != null) {
            tertiaryRequest = null;
        }
        tertiaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        tertiaryRequest.execute(params);
        tertiaryRequest.setCallback(callback);
    }

    public void requestPrePayOrder(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (quaternaryRequest != null) {
            quaternaryRequest = null;
        }
        quaternaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        quaternaryRequest.execute(params);
        quaternaryRequest.setCallback(callback);
    }

    public void requestOrderList(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (quinaryRequest != null) {
            quinaryRequest = null;
        }
        quinaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        quinaryRequest.execute(params);
        quinaryRequest.setCallback(callback);
    }

    public void requestPayCode(BaseRequestTask.ResultCallback callback, boolean test, boolean useHttp, String... params) {
        if (senaryRequest != null) {
            senaryRequest = null;
        }
        senaryRequest = new HttpRequestTask(BaseRequestTask.METHOD_POST, test, useHttp);
        senaryRequest.execute(params);
        senaryRequest.setCallback(callback);
    }
}
