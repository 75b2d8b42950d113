package com.baidu.platform.comjni.map.cloud;

/**
 * Carries a reply that arrived off the main thread to the client's parser on the main thread.
 */
class CloudResultTask implements Runnable {

    final CloudSearchCallback callback;
    final String result;

    CloudResultTask(CloudSearchCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.client.handleResult(result, callback.requestType);
    }
}
