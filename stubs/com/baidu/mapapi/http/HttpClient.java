// Stand-in for the Baidu map SDK's HttpClient: there is no Baidu key check here, so no auth token is issued.
package com.baidu.mapapi.http;

public class HttpClient {
    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR, INNER_ERROR, REQUEST_ERROR, SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "";
    }
}
