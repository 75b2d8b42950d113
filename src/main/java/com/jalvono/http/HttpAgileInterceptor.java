/*
 * OkHttp interceptor that adds shared system parameters and a signature to each outgoing request.
 * intercept first makes sure a session key (AuthorityConnect) is cached in HttpRequestCache,
 * fetching it synchronously through RetrofitServiceManager if needed. It then copies the
 * Builder-set parameters and adds ver, session_key and timestamp. GET requests get a rebuilt URL
 * and POST requests a rebuilt form body, or for multipart a rebuilt URL; both move business
 * parameters into one URL-encoded JSON value named params and append a sign computed from the
 * session secret.
 */
package com.jalvono.http;

import android.text.TextUtils;
import android.util.Log;

import com.jalvono.commonmodel.AuthorityConnect;
import com.jalvono.http.loader.AuthConnectApiLoader;
import com.jalvono.utils.AgileAppSignatureMd5;
import com.jalvono.utils.LogUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 添加公共请求参数，并签名。
 */
public class HttpAgileInterceptor implements Interceptor {
    private String TAG = HttpAgileInterceptor.class.getSimpleName();
    /**
     * Filled through Builder and shared by every request this instance handles, so intercept only
     * reads it and works on a copy.
     */
    private Map<String, String> mSysParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "add system params");
        Request originRequest = chain.request();
        Request request;
        AuthorityConnect authority = HttpRequestCache.getInstance().getAuthorityConnect();
        // The getkey request is excluded because it runs through this same client and interceptor;
        // without the check, fetching the key would start another fetch. blockingFirst holds the
        // current OkHttp thread until the key arrives. If the response carries no data, authority
        // stays null and the request goes out without ver, session_key, timestamp or sign.
        if (authority == null && !originRequest.url().toString().contains("account.authority.getkey")) {
            //没有会话密钥（或 1101/1103 后已丢弃）时先取
            authority = RetrofitServiceManager.getInstance().create(AuthConnectApiLoader.class)
                    .getAuthorityConnect("account.authority.getkey").blockingFirst().getData();
            HttpRequestCache.getInstance().setAuthorityConnect(authority);
        }
        // The rebuild methods put the request's method parameter into this map, so writing into
        // mSysParamsMap directly would carry one request's method into the next.
        Map<String, String> sysParams = new HashMap<>(mSysParamsMap); //每个请求各用一份系统参数
        if (authority != null) {
            sysParams.put("ver", authority.getVer());
            sysParams.put("session_key", authority.getSessionKey());
            sysParams.put("timestamp", String.valueOf(authority.getTimestamp()));
        }
        // The rebuild method fills this with the request URL, which becomes the base of the new
        // URL.
        StringBuilder sb = new StringBuilder();
        String method = originRequest.method();

        if("GET".equals(method)){
            // A GET getkey call is sent as it is, with no system parameters or sign.
            request = originRequest.url().toString().contains("account.authority.getkey") ?
                    originRequest :
                    originRequest.newBuilder().url(rebuildGetRequest(originRequest, sb, sysParams)).method(originRequest.method(), originRequest.body()).build();
        } else if("POST".equals(method)) {
            request = rebuildPostRequest(originRequest, originRequest.newBuilder(), sb, sysParams).build();
        } else {
            // Methods other than GET and POST are forwarded as an unchanged copy.
            request = originRequest.newBuilder().build();
        }
        return chain.proceed(request);
    }

    /**
     * Returns the original URL without its query, then ?, the system parameters as key=value
     * pairs, &params= with the URL-encoded JSON of the business parameters, and &sign=. For
     * example a.do?method=x&id=5 becomes
     * a.do?appInfo=..&method=x&..&params=%7B%22id%22%3A%225%22%7D&sign=.., with accessToken and
     * communityId also inside the JSON when cached.
     */
    private String rebuildGetRequest(Request originRequest, StringBuilder sb, Map<String, String> sysParams) {

        HttpUrl urlHttpUrl = originRequest.url();
        // Only the part before ? is kept; the original query is carried over through map.
        sb.append(urlHttpUrl.toString().split("\\?")[0]);

        Map<String, String> map = new HashMap<>();

        // Query names become map keys, so a repeated name keeps only its last value.
        int querySize = urlHttpUrl.querySize();
        for(int i = 0; i < querySize; i++) {
            map.put(urlHttpUrl.queryParameterName(i), urlHttpUrl.queryParameterValue(i));
        }

        AuthorityConnect authority = HttpRequestCache.getInstance().getAuthorityConnect();
        String accessToken = HttpRequestCache.getInstance().getAccessToken();
        // Added only when non-empty, replacing any accessToken sent in the query.
        if(!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }
        int comId = HttpRequestCache.getInstance().getCommunityId();
        // A community id of 0 counts as none and is left out.
        if (comId != 0) {
            map.put("communityId", String.valueOf(comId));
        }

        if (map.containsKey("method")) {
            sysParams.put("method", map.get("method")); //method参数作为系统参数。
            map.remove("method"); //业务参数中去除。
        }


        // Joins the system parameters in HashMap order, not insertion order; the sign covers the
        // same string that is sent, so the order only has to match within one request.
        StringBuffer sysBuffer = new StringBuffer();
        Set<Entry<String, String>> entrySet = sysParams.entrySet();
        for (Entry<String, String> entry : entrySet) {
            sysBuffer.append(entry.getKey());
            sysBuffer.append("=");
            sysBuffer.append(entry.getValue());
            sysBuffer.append("&");
        }
        // Drops the trailing &. This needs at least one system parameter, as an empty buffer would
        // make replace fail; RetrofitServiceManager always adds appInfo.
        sysBuffer = sysBuffer.replace(sysBuffer.length() - 1, sysBuffer.length(), "");
        // Snapshot of the system part for signing, taken before params and sign are appended to
        // sysBuffer.
        String forSignStr = sysBuffer.toString();

        String queryJson = new GsonBuilder().disableHtmlEscaping().create().toJson(map); //禁止HTML转义
        LogUtils.e(TAG, "queryJson:" + queryJson);
        // Gson writes at least {} for a map, so params is present on every request.
        if (!TextUtils.isEmpty(queryJson)) {
            try {
                // Form encoding: spaces become + and { becomes %7B. UTF-8 exists on every Java
                // platform, so the catch does not run in practice.
                queryJson =  URLEncoder.encode(queryJson, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            forSignStr += "&params=" + queryJson;
        }


        // Appends the same params segment so the sent string matches forSignStr up to the sign.
        if (!TextUtils.isEmpty(queryJson)) {
            sysBuffer.append("&");
            sysBuffer.append("params");
            sysBuffer.append("=");
            sysBuffer.append(queryJson);
        }

        // Without a session key no sign is added.
        if (authority != null) {
            AgileAppSignatureMd5 sig = new AgileAppSignatureMd5(
                    authority.getSessionSecret(), forSignStr);
            String sign_md5 = sig.sign();
            sysBuffer.append("&");
            sysBuffer.append("sign");
            sysBuffer.append("=");
            sysBuffer.append(sign_md5);

            map.put("sign", sign_md5);
        }
        sb.append("?");
        sb.append(sysBuffer);
        LogUtils.e(TAG, "request:" + sb.toString());
        return sb.toString();
    }


    /**
     * Form fields move into the params JSON and the body becomes the form-encoded signed string,
     * posted to the original URL. Multipart parts are kept as they are and the signed string goes
     * into the URL instead.
     */
    private Request.Builder rebuildPostRequest(Request originRequest, Request.Builder builder, StringBuilder sb, Map<String, String> sysParams) {

        HttpUrl httpUrl = originRequest.url();
        // Unlike GET, the full URL with any query is kept, and query values stay out of map and
        // out of the signature.
        sb.append(httpUrl.toString());

        Map<String, String> map = new HashMap<>();

        RequestBody requestBody = originRequest.body();
        if(requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;

            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
        } else if(requestBody instanceof MultipartBody) {
            // Part contents are not copied into map, so for multipart requests params holds only
            // the cached accessToken and communityId.
            MultipartBody multipartBody = (MultipartBody) requestBody;

            int size = multipartBody.size();
            for (int i = 0; i < size; i++) {
                multipartBody.part(i);
            }
        }

        AuthorityConnect authority = HttpRequestCache.getInstance().getAuthorityConnect();
        String accessToken = HttpRequestCache.getInstance().getAccessToken();
        if(!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }


        int comId = HttpRequestCache.getInstance().getCommunityId();
        if (comId != 0) {
            map.put("communityId", String.valueOf(comId));
        }


        if (map.containsKey("method")) {
            sysParams.put("method", map.get("method")); //method参数作为系统参数。
            map.remove("method"); //业务参数中去除。
        }

        // From here the signed string is built exactly as in rebuildGetRequest.
        StringBuffer sysBuffer = new StringBuffer();
        Set<Entry<String, String>> entrySet = sysParams.entrySet();
        for (Entry<String, String> entry : entrySet) {
            sysBuffer.append(entry.getKey());
            sysBuffer.append("=");
            sysBuffer.append(entry.getValue());
            sysBuffer.append("&");
        }
        sysBuffer = sysBuffer.replace(sysBuffer.length() - 1, sysBuffer.length(), "");
        String forSignStr = sysBuffer.toString();

        String queryJson = new GsonBuilder().disableHtmlEscaping().create().toJson(map); //禁止HTML转义
        LogUtils.d(TAG, "queryJson:" + queryJson);
        if (!TextUtils.isEmpty(queryJson)) {
            try {
                queryJson =  URLEncoder.encode(queryJson, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            forSignStr += "&params=" + queryJson;
        }

        if(!TextUtils.isEmpty(queryJson)) {
            sysBuffer.append("&");
            sysBuffer.append("params");
            sysBuffer.append("=");
            sysBuffer.append(queryJson);
        }

        if (authority != null) {
            AgileAppSignatureMd5 sig = new AgileAppSignatureMd5(
                    authority.getSessionSecret(), forSignStr);
            String sign_md5 = sig.sign();
            sysBuffer.append("&");
            sysBuffer.append("sign");
            sysBuffer.append("=");
            sysBuffer.append(sign_md5);

            map.put("sign", sign_md5);
        }

        if (requestBody instanceof MultipartBody) {
            // Joins with ? when the URL has no query and & otherwise, e.g. a.do?x=1 becomes
            // a.do?x=1&appInfo=..&sign=...
            String multipartUrl = sb.toString() + (httpUrl.query() == null ? "?" : "&") + sysBuffer.toString();
            LogUtils.e(TAG, "request:%s", multipartUrl);
            return builder.url(multipartUrl).post(requestBody); //保留原有分段
        }
        // Any body other than form or multipart, including none, is replaced here as well.
        RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), sysBuffer.toString());
        LogUtils.e(TAG, "request:%s?%s", sb.toString(), sysBuffer.toString());
        return builder.url(sb.toString()).post(newRequestBody); //重建
    }


    /**
     * build returns the same instance each time, so addSysParams calls made after build still
     * change it.
     */
    public static class Builder {

        HttpAgileInterceptor mSysParamsInterceptor = new HttpAgileInterceptor();

        public Builder addSysParams(String key, String val) {
            mSysParamsInterceptor.mSysParamsMap.put(key, val);
            return this;
        }

        /**
         * Numeric overloads store String.valueOf, e.g. 3 gives "3" and 1.5f gives "1.5".
         */
        public Builder addSysParams(String key, int val) {
            return addSysParams(key, String.valueOf(val));
        }

        public Builder addSysParams(String key, float val) {
            return addSysParams(key, String.valueOf(val));
        }

        public Builder addSysParams(String key, long val) {
            return addSysParams(key, String.valueOf(val));
        }

        public Builder addSysParams(String key, double val) {
            return addSysParams(key, String.valueOf(val));
        }

        public HttpAgileInterceptor build() {
            return mSysParamsInterceptor;
        }

    }


}
