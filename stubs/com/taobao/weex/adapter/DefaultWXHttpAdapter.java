// Stand-in for Weex's DefaultWXHttpAdapter: sends a page's request with HttpURLConnection on a worker thread.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                WXResponse response = new WXResponse();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    connection.setConnectTimeout(request.timeoutMs);
                    connection.setReadTimeout(request.timeoutMs);
                    if (request.paramMap != null) {
                        for (Map.Entry<String, String> e : request.paramMap.entrySet()) {
                            connection.addRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    String method = request.method == null ? "GET" : request.method.toUpperCase();
                    connection.setRequestMethod(method);
                    // In this stub only POST and PUT requests send a body, and
                    // onHttpUploadProgress is never called. Weex's adapter differs on both: it
                    // also sends a PATCH body, and it reports upload progress of 100 once the body
                    // is written.
                    if (request.body != null && ("POST".equals(method) || "PUT".equals(method))) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(request.body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    if (listener != null) {
                        listener.onHeadersReceived(code, connection.getHeaderFields());
                    }
                    response.statusCode = String.valueOf(code);
                    InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        int n;
                        while ((n = in.read(chunk)) != -1) {
                            buffer.write(chunk, 0, n);
                            if (listener != null) {
                                listener.onHttpResponseProgress(buffer.size());
                            }
                        }
                        in.close();
                        if (code >= 200 && code < 300) {
                            response.originalData = buffer.toByteArray();
                        } else {
                            response.errorMsg = buffer.toString("UTF-8");
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    response.statusCode = "-1";
                    response.errorCode = "-1";
                    response.errorMsg = e.getMessage();
                }
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }
}
