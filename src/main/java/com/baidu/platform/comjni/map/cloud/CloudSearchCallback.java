package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

/**
 * Handles the reply to one request. A network error is reported as -3 and every other failure as
 * 1.
 */
class CloudSearchCallback extends HttpClient.ProtoResultCallback {

    final CloudCenter client;
    final int requestType;

    CloudSearchCallback(CloudCenter client, int requestType) {
        this.client = client;
        this.requestType = requestType;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            client.reportError(-3, requestType);
        } else {
            client.reportError(1, requestType);
        }
    }

    @Override
    public void onSuccess(String result) {
        client.lastResult = result;
        if (client.isOnMainThread()) {
            client.handleResult(result, requestType);
        } else {
            // When the reply arrives off the main thread, it is posted to mainHandler so that
            // handleResult and the listener run on the main thread.
            client.mainHandler.post(new CloudResultTask(this, result));
        }

    }

}
