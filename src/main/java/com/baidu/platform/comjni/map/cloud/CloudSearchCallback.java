package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

/**
 * Handles the reply to one request. A network error is reported as -3 and every other failure as
 * 1.
 */
class b extends HttpClient.ProtoResultCallback {

    final a_2 a;

    b(a_2 client) {
        this.a = client;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            a_2.access$3500(a, -3);
        } else {
            a_2.access$3500(a, 1);
        }
    }

    @Override
    public void onSuccess(String result) {
        a.h = result;
        if (a.a()) {
            a.f(result);
        } else {
            // When the reply arrives off the main thread, it is posted to g so that f and the
            // listener run on the main thread.
            a.g.post(new c(this, result));
        }

    }

}
