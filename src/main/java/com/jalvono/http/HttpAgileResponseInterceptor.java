/*
 * Response interceptor that reads each text response, looks for a non-empty data.__funcPoint value
 * and hands it to the listener RetrofitServiceManager sets, then puts the body back because
 * reading it used it up.
 */
package com.jalvono.http;

import android.text.TextUtils;

import com.jalvono.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAgileResponseInterceptor implements Interceptor {

    private static final String TAG = "HttpAgileResponseInterceptor";
    private OnConfigFunctionInterceptorListener mOnConfigFunctionInterceptorListener;
    public interface OnConfigFunctionInterceptorListener {
        public void onConfigFunctionInterceptor(String json);
    }

    public void setOnConfigFunctionInterceptorListener(OnConfigFunctionInterceptorListener listener) {
        mOnConfigFunctionInterceptorListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if(response.body() == null || response.body().contentType() == null) {
            return response;
        }

        MediaType mediaType = response.body().contentType();
        // Responses typed exactly image/jpg are returned unread so their bytes are not turned into
        // a string.
        if(mediaType == null || "image/jpg".equals(mediaType.toString())) {
            return response;
        }

        // string() loads the whole body into memory.
        String body = response.body().string();
        JSONObject dataObj;
        try {
            // A body that is not JSON, or lacks a data object, throws JSONException; it is caught
            // and the response is still rebuilt below.
            dataObj = new JSONObject(body).getJSONObject("data");
            if(dataObj != null && dataObj.has("__funcPoint")) {
                String funcString = dataObj.getString("__funcPoint");
                LogUtils.d(TAG, "funcString: " + funcString);
                if(!TextUtils.isEmpty(funcString) && mOnConfigFunctionInterceptorListener != null) {
                    mOnConfigFunctionInterceptorListener.onConfigFunctionInterceptor(funcString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 响应体已被读取，需重新构建
        ResponseBody responseBody = ResponseBody.create(mediaType, body);
        // The rebuilt body keeps the original media type and text; status and headers come from
        // the original response.
        return response.newBuilder().body(responseBody).build();
    }
}
