/*
 * Sends the parameter map as a URL-encoded form POST and turns the reply into the text handed back
 * through BaseRequestTask. doRequest builds the body, then opens one connection along one of three
 * paths chosen by useHttp and verifySsl, each with 3-second connect and read timeouts. A 200 reply
 * is read by readStream and passed through ResponseParser.parseBoxList. Any other status, an empty
 * URL or a thrown exception yields an error response from ResponseParser.buildResponse and clears
 * success, so the callback's onError runs.
 */
package com.evberix.bingoboxopendoor.network;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.evberix.bingoboxopendoor.service.ResponseParser;

public class HttpRequestTask extends BaseRequestTask {
    /**
     * Set from the constructor's test argument; when it is true and useHttp is false, the request
     * goes through a plain openConnection with no socket factory of its own.
     */
    private boolean verifySsl;
    private boolean useHttp;// 是否使用http请求的开关

    public HttpRequestTask(String requestMode, boolean test, boolean useHttp) {
        super(requestMode);
        this.verifySsl = test;
        this.useHttp = useHttp;
    }

    /**
     * Copies the stream in 1024-byte chunks, closes both streams and decodes the bytes with the
     * platform default charset; any exception is logged and gives null.
     */
    public String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int i = 0;
            while ((i = is.read(buff)) != -1) {
                bo.write(buff, 0, i);
            }
            bo.close();
            is.close();
            byte[] data = bo.toByteArray();
            return new String(data);
        } catch (Exception e) {
            Log.e("NetworkTask", e.toString());
        }
        return null;
    }

    @Override
    public String doRequest(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                // Only values are URL-encoded, as UTF-8; keys go in as given, so a key "a" with
                // value "1 2" becomes "a=1+2".
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                index++;
            }
            String paramsStr = builder.toString();
            // getBytes uses the platform default charset; the encoded values are plain ASCII, so
            // only the raw keys can hold other characters.
            byte[] data = paramsStr.getBytes();

            String result = "";

            // An empty or null URL returns a 502 error without opening a connection.
            if (TextUtils.isEmpty(url)) {
                success = false;
                return ResponseParser.buildResponse(502, "链接不能为空!", null, -1, null, -1);
            } else {
                System.getProperties();
                if (useHttp) {
                    // The URL's scheme decides the connection class here; no socket factory is
                    // set.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.write(data);
                    os.flush();
                    os.close();

                    // Only status 200 counts as success; any other code is put into the error
                    // response as its status.
                    if (conn.getResponseCode() == 200) { // 请求成功状态值
                        result = readStream(conn.getInputStream());
                        result = ResponseParser.parseBoxList(result);
                    } else {
                        // 请求异常
                        success = false;
                        result = ResponseParser.buildResponse(conn.getResponseCode(), "请求失败!", null, 0, null, -1);
                    }

                } else {
                    // This branch sends the same request in the same way as the useHttp branch.
                    if (verifySsl) {

                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setRequestMethod("POST");
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setInstanceFollowRedirects(true);
                        conn.connect();
                        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                        os.write(data);
                        os.flush();
                        os.close();
                        if (conn.getResponseCode() == 200) { // 请求成功状态值
                            result = readStream(conn.getInputStream());
                            result = ResponseParser.parseBoxList(result);
                        } else {
                            // 请求异常
                            success = false;
                            result = ResponseParser.buildResponse(conn.getResponseCode(), "请求失败!", null, 0, null, -1);
                        }

                    } else {
                        // 使用系统默认的证书校验
                        SSLContext sc = SSLContext.getInstance("SSL");
                        sc.init(null, null, new java.security.SecureRandom());
                        SSLSocketFactory ssf = sc.getSocketFactory();
                        // A URL that is not https makes this cast throw ClassCastException, which
                        // ends in the 503 response below.
                        HttpsURLConnection conn_ssl = (HttpsURLConnection) new URL(url).openConnection();
                        conn = conn_ssl;
                        conn_ssl.setSSLSocketFactory(ssf);
                        conn_ssl.setRequestMethod("POST");
                        conn_ssl.setConnectTimeout(3000);
                        conn_ssl.setReadTimeout(3000);
                        conn_ssl.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn_ssl.setDoOutput(true);
                        conn_ssl.setDoInput(true);
                        conn_ssl.setInstanceFollowRedirects(true);
                        conn_ssl.connect();
                        DataOutputStream os = new DataOutputStream(conn_ssl.getOutputStream());
                        os.write(data);
                        os.flush();
                        os.close();
                        if (conn_ssl.getResponseCode() == 200) { // 请求成功状态值
                            result = readStream(conn_ssl.getInputStream());
                            result = ResponseParser.parseBoxList(result);
                        } else {
                            // 请求异常
                            success = false;
                            result = ResponseParser.buildResponse(conn_ssl.getResponseCode(), "请求失败!", null, 0, null, -1);
                        }
                        conn_ssl.disconnect();
                        // This path disconnects and returns here, so it never reaches the shared
                        // disconnect after the branches.
                        return result;
                    }

                }
            }
            conn.disconnect();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts, I/O failures and malformed URLs all land here; the connection, if it was
            // opened, is closed before the 503 reply.
            if (conn != null) {
                conn.disconnect();
            }
        }

        success = false;
        return ResponseParser.buildResponse(503, "请求超时,请重新请求!", null, -1, null, -1);

    }
}
