/*
 * Interceptor that answers one exact URL with a canned 200 JSON response built locally, and passes
 * every other request on to the chain.
 */
package com.jalvono.http;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Gson gson = new Gson();
        // Set up for every request but only used on a match.
        Response.Builder builder = new Response.Builder()
                .code(200)
                .message("")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .addHeader("content-type", "application/json");

        Request request = chain.request();
        String url = request.url().toString();
        // Exact string match: a query string, another scheme or a trailing slash sends the request
        // to the network.
        if(url.equals("http://api.beta.example/app.do")) {
            byte[] response = "{\"code\":0,\"msg_cn\":\"\",\"msg_en\":\"\",\"data\":{\"phone\":\"13000000000\"}}".getBytes();
            ResponseBody buffer = ResponseBody.create(MediaType.parse("application/json"), response);
            builder.body(buffer);
            return builder.build();
        } else {
            return chain.proceed(request);
        }

    }
}
