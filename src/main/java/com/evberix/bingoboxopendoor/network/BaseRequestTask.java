/*
 * Runs one request on an AsyncTask and delivers its text to a ResultCallback. runRequest rebases
 * the first execute argument as the URL, maps the rest to parameters and calls the subclass's
 * doRequest, which sets success as it works. onPostExecute then picks onSuccess or onError from
 * that flag.
 */
package com.evberix.bingoboxopendoor.network;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestTask extends AsyncTask {
    public static String METHOD_POST = "POST";
    public static String METHOD_GET = "GET";

    private String requestMode;
    public ResultCallback callback;

    /**
     * Written by doRequest on the background thread and read by dispatchResult afterwards; nothing
     * here sets it back to true.
     */
    protected boolean success = true;

    public BaseRequestTask(String requestMode) {
        this.requestMode = requestMode;
    }

    public abstract String doRequest(String url, Map<String, String> params);

    protected String runRequest(String... params) {
        String result = null;
        String url = RequestManager.rebase(params[0]);

        if (!METHOD_POST.equals(requestMode) && !METHOD_GET.equals(requestMode)) {
            throw new RuntimeException("Request mode can only be GET or POST!");
        }

        Map<String, String> paramMap = new HashMap<>();
        for (int i = 1; i < params.length; i++) {
            String[] keyValue;
            // Splits on the first '=' only: "a=b=c" gives key "a" and value "b=c", and "abc" gives
            // key "abc" with an empty value.
            if (params[i].split("=", 2).length == 1) { // "abc" -> ["abc"]
                keyValue = new String[2];
                keyValue[0] = params[i].split("=")[0];
                keyValue[1] = "";
            } else {
                keyValue = params[i].split("=", 2);
            }
            // A repeated key keeps the last value, and the HashMap does not keep the order the
            // pairs came in.
            paramMap.put(keyValue[0], keyValue[1]);
        }
        result = doRequest(url, paramMap);
        return result;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void dispatchResult(String result) {
        super.onPostExecute(result);
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds when execute received a String array, as RequestManager passes.
        return runRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((String) result);
    }

    public interface ResultCallback {
        void onSuccess(String result);

        void onError(String errorMsg);
    }

}
