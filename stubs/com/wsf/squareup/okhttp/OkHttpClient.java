// Stand-in for the OkHttp 2 copy bundled in the Alibaba WSF client (com.wsf.squareup.okhttp): makes calls.
package com.wsf.squareup.okhttp;

public class OkHttpClient {
    public Call newCall(Request request) {
        return new Call(request);
    }
}
