package com.baidu.platform.comjni.map.cloud;

/**
 * Carries a reply that arrived off the main thread to the client's parser on the main thread.
 */
class c implements Runnable {

    final b callback;
    final String result;

    c(b callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.a.f(result);
    }
}
