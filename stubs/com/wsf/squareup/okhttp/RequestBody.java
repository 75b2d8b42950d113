// Stand-in for the OkHttp 2 copy bundled in the Alibaba WSF client (com.wsf.squareup.okhttp): a request body.
package com.wsf.squareup.okhttp;

public final class RequestBody {
    final MediaType contentType;
    final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }
}
