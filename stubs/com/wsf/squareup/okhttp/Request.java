// Stand-in for the OkHttp 2 copy bundled in the Alibaba WSF client (com.wsf.squareup.okhttp): an HTTP request.
package com.wsf.squareup.okhttp;

import java.util.ArrayList;
import java.util.List;

public final class Request {
    final String url;
    final String method;
    final List<String[]> headers;
    final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final List<String[]> headers = new ArrayList<>();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (value != null) {
                headers.add(new String[]{name, value});
            }
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
