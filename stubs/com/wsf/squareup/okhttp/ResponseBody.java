// Stand-in for the OkHttp 2 copy bundled in the Alibaba WSF client (com.wsf.squareup.okhttp): a response body.
package com.wsf.squareup.okhttp;

import java.io.IOException;

public final class ResponseBody {
    private final byte[] bytes;

    ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() throws IOException {
        return bytes;
    }

    public void close() {
    }
}
