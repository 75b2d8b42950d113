// Stand-in for the OkHttp 2 copy bundled in the Alibaba WSF client (com.wsf.squareup.okhttp): one request, sent with HttpURLConnection.
package com.wsf.squareup.okhttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Call {
    private final Request request;

    Call(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setRequestMethod(request.method);
        for (String[] header : request.headers) {
            connection.addRequestProperty(header[0], header[1]);
        }
        if (request.body != null) {
            connection.setDoOutput(true);
            if (request.body.contentType != null) {
                connection.setRequestProperty("Content-Type", request.body.contentType.toString());
            }
            OutputStream out = connection.getOutputStream();
            out.write(request.body.content);
            out.close();
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        return new Response(code, connection.getHeaderFields(), new ResponseBody(body.toByteArray()));
    }
}
