/*
 * Volley request for one named API method. sendRequest builds a signed parameter string from the
 * current session. The request sends that string in the URL for GET or as a form body for POST.
 * parseNetworkResponse checks the reply code, takes the part named by the parser key and maps it
 * to the target class with Gson. On the way it can write the data to a disk cache, upload files to
 * Qiniu on the parsing thread and read a function-point config, which deliverResponse reports
 * after success. deliverError sends reply-code errors and other Volley errors to separate
 * callbacks.
 */
package com.mobile.community.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalvono.utils.AgileAppSignatureMd5;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.cache.DataCache;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.common.SingletonVolley;
import com.mobile.community.utils.LogUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 旧版接口请求：method 指定接口，业务参数以 JSON 放在 params 中，按会话密钥签名；
 * 回复 {code, msg_cn, data}，code 为 0 时按 parserKey 取出数据并解析成 T。
 */
public class YJLGsonRequest<T> extends Request<T> {

    /**
     * Requests for this method carry only the system parameters, with no params and no sign.
     */
    public static final String GET_KEY_METHOD = "account.authority.getkey";
    /**
     * Time allowed for each attempt. The constructor and setOneShotPolicyByDefaultTimeOut both
     * pair it with zero retries.
     */
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    /**
     * Counter shared by all requests, so each gets its own tag, such as method#1 and then
     * method#2.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    /**
     * HTML escaping is off, so characters such as < and = keep their literal form in the JSON
     * before it is URL-encoded.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String mMethod;
    private final Object mParams;
    private final Class<T> mClazz;
    private final List<String> mUploadFiles;
    private final String mRequestTag;
    private ResponseCallbackListener<T> mResponseCallbackListener;
    /**
     * Dot path into the reply that picks the part to parse.
     */
    private String mParserKey = "data";
    /**
     * Read by getMethod and getUrl at send time; it overrides the GET given to the constructor.
     */
    private boolean mPost = false;
    private boolean mNeedCommunityId = true;
    private boolean mNeedShowToast = true;
    /**
     * Only when this is set is parsed data written to the disk cache; reading from the cache also
     * needs mCanGetDataFromCache.
     */
    private boolean mNeedDataCache = false;
    private boolean mCanGetDataFromCache = true;
    private String mDataCacheKey;
    /**
     * Tag of the owning queue, passed back in every callback.
     */
    private Object mOwerQueueTag;
    /**
     * Built by updateUrl and null before that; while it is null, getUrl returns the bare base
     * address and getBody returns null.
     */
    private String mParamString;
    /**
     * Set while parsing and read when the response is delivered.
     */
    private ConfigFunction mFunctionPoint;

    public YJLGsonRequest(String method, Class<T> clazz, ResponseCallbackListener<T> listener) {
        this(method, null, clazz, listener, null);
    }

    public YJLGsonRequest(String method, Object params, Class<T> clazz, ResponseCallbackListener<T> listener) {
        this(method, params, clazz, listener, null);
    }

    /**
     * 带图片上传：先请求七牛 token 与图片名，再把 files 按返回的名字逐个上传，全部完成后回调成功。
     */
    public YJLGsonRequest(String method, Object params, Class<T> clazz, ResponseCallbackListener<T> listener,
                          List<String> files) {
        // No error listener is passed to super: errors go through the overridden deliverError, and
        // the real HTTP method comes from getMethod.
        super(Method.GET, CommunityApplication.APP_URL, null);
        this.mMethod = method;
        this.mParams = params;
        this.mClazz = clazz;
        this.mResponseCallbackListener = listener;
        this.mUploadFiles = files;
        // The tag is also the Volley tag and the cache key, so each request can be cancelled on
        // its own.
        this.mRequestTag = method + "#" + SEQUENCE.incrementAndGet();
        setTag(mRequestTag);
        // Volley's own response cache is off; caching goes through DataCache instead.
        setShouldCache(false);
        // With zero retries, a timeout fails the request after one 15-second attempt.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Each callback carries the request tag and the owning queue tag, so one listener can serve
     * several requests.
     */
    public interface ResponseCallbackListener<T> {
        void onResponseSuccess(T data, boolean isCache, Object requestTag, Object queueTag);

        void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag);

        void onResponseCodeFailure(int code, String msgCn, String rel, Object requestTag, Object queueTag);

        /**
         * Called after onResponseSuccess when the reply's data held a __funcPoint object.
         */
        void onResponseFunctionPoint(ConfigFunction configFunction, Object requestTag, Object queueTag);
    }

    /**
     * code 非 0 的回复
     */
    public static class ResponseCodeError extends VolleyError {
        private final int code;
        private final String msgCn;
        /**
         * Holds the full reply body.
         */
        private final String rel;

        public ResponseCodeError(int code, String msgCn, String rel) {
            super(msgCn);
            this.code = code;
            this.msgCn = msgCn;
            this.rel = rel;
        }

        public int getCode() {
            return code;
        }

        public String getMsgCn() {
            return msgCn;
        }

        public String getRel() {
            return rel;
        }
    }

    /**
     * 组装参数串：系统参数 k=v&...&params=<urlencoded json>&sign=<sig>
     */
    public static String buildParamsString(Object params, String method, boolean needCommunityId) {
        // The sign covers the string exactly as it is built: the system parameters in the map's
        // iteration order, then params.
        Map<String, String> sysParams = new HashMap<>();
        AuthorityConnect connect = CommunityApplication.getConnectInfo();
        sysParams.put("appInfo", appInfo());
        // Without a session only appInfo and method are sent, and no sign is added.
        if (connect != null) {
            sysParams.put("ver", connect.getVer());
            sysParams.put("session_key", connect.getSession_key());
            sysParams.put("timestamp", String.valueOf(connect.getTimestamp()));
        }
        sysParams.put("method", method);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sysParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Null values become empty text; for example, a missing session_key gives
            // session_key=.
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        if (GET_KEY_METHOD.equals(method)) {
            return sb.toString();
        }
        JsonObject json = businessParams(params, needCommunityId);
        // The JSON is URL-encoded before signing, so the sign covers the encoded form.
        String queryJson = encode(GSON.toJson(json));
        sb.append("&params=").append(queryJson);
        if (connect != null && connect.getSession_secret() != null) {
            // Signs everything in front of &sign=, which is the system parameters plus the encoded
            // params.
            String sign = new AgileAppSignatureMd5(connect.getSession_secret(), sb.toString()).sign();
            sb.append("&sign=").append(sign);
        }
        return sb.toString();
    }

    /**
     * 完整 GET 地址，如验证码图片 (requestMethod 0 为 GET)
     */
    public static String buildParamsUrl(int requestMethod, Object params, String method, boolean needCommunityId,
                                        String url) {
        String base = TextUtils.isEmpty(url) ? CommunityApplication.APP_URL : url;
        String paramString = buildParamsString(params, method, needCommunityId);
        // Only GET appends the parameters, joined with & when the base already has a query and
        // with ? otherwise. Example: base …/api?x=1 becomes …/api?x=1&appInfo=…. Other methods
        // return the base as is.
        if (requestMethod == Method.GET) {
            return base + (base.contains("?") ? "&" : "?") + paramString;
        }
        return base;
    }

    /**
     * Starts from the caller's params. A string is parsed as JSON and any other object is
     * converted with Gson. Arrays, primitives, null and the empty string all give an empty object,
     * and malformed JSON throws from the parser. accessToken and communityId are added only when
     * they are missing, so the caller's values win.
     */
    private static JsonObject businessParams(Object params, boolean needCommunityId) {
        JsonObject json = new JsonObject();
        if (params instanceof String) {
            if (!TextUtils.isEmpty((String) params)) {
                JsonElement element = new JsonParser().parse((String) params);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            }
        } else if (params != null) {
            JsonElement element = GSON.toJsonTree(params);
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
            }
        }
        String accessToken = CommunityApplication.getAccessToken();
        if (!TextUtils.isEmpty(accessToken) && !json.has("accessToken")) {
            json.addProperty("accessToken", accessToken);
        }
        if (needCommunityId && !json.has("communityId")) {
            int communityId = CommunityApplication.getCommunityId();
            // A communityId of 0 or below is treated as unset; a set value goes out as a string,
            // so 12 becomes "12".
            if (communityId > 0) {
                json.addProperty("communityId", String.valueOf(communityId));
            }
        }
        return json;
    }

    /**
     * Builds the package name plus _android_ plus the versionName. A failed lookup leaves the
     * version empty, and a missing context gives an empty string.
     */
    private static String appInfo() {
        Context context = CommunityApplication.getContext();
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtils.e("appInfo " + e);
        }
        return context.getPackageName() + "_android_" + versionName;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the raw-text fallback is not reached
     * in practice.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * 以当前会话信息重新生成参数串
     */
    public void updateUrl() {
        // Rebuilt from the current session each time, so a request sent again after the session
        // changes carries the new key and sign.
        mParamString = buildParamsString(mParams, mMethod, mNeedCommunityId);
    }

    public void sendRequest() {
        // The parameters are built before queuing because getUrl and getBody read mParamString.
        updateUrl();
        LogUtils.d("YJLGsonRequest", getUrl() + (mPost ? " POST " + mParamString : ""));
        SingletonVolley.getInstance().addToRequestQueue(this);
    }

    @Override
    public String getUrl() {
        String base = CommunityApplication.APP_URL;
        // POST keeps the parameters out of the URL.
        if (mPost || mParamString == null) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + mParamString;
    }

    @Override
    public String getCacheKey() {
        // Using the unique tag as cache key keeps two calls of the same method from sharing a
        // Volley cache entry.
        return mRequestTag;
    }

    @Override
    public int getMethod() {
        return mPost ? Method.POST : Method.GET;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!mPost || mParamString == null) {
            return null;
        }
        try {
            return mParamString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return mParamString.getBytes();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        // Any runtime error while parsing, such as a body that is not an object or a code that is
        // not numeric, becomes a ParseError.
        try {
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            // A missing or null code becomes -1, so it counts as a failure.
            int code = parseCode(root.get("code"));
            String msgCn = root.has("msg_cn") && !root.get("msg_cn").isJsonNull() ? root.get("msg_cn").getAsString() : null;
            if (code != 0) {
                // A non-zero code skips data parsing, caching and uploads; deliverError sends it
                // to onResponseCodeFailure together with the full body.
                return Response.error(new ResponseCodeError(code, msgCn, body));
            }
            JsonElement dataElement = root.get("data");
            if (dataElement != null && dataElement.isJsonObject()) {
                // __funcPoint is read from data whatever the parser key is.
                JsonElement funcPoint = dataElement.getAsJsonObject().get("__funcPoint");
                if (funcPoint != null && funcPoint.isJsonObject()) {
                    mFunctionPoint = GSON.fromJson(funcPoint, ConfigFunction.class);
                }
            }
            // A path that is not found gives JsonNull, which Gson turns into null data.
            T data = GSON.fromJson(select(root, mParserKey), mClazz);
            // Only non-null data is written to the disk cache, under getDataCacheKey.
            if (mNeedDataCache && data != null) {
                DataCache.getInstance().putDataToDiskCache(getDataCacheKey(), data);
            }
            // Uploads run only when files were given and the parsed type is QiNiuUploadRes; a
            // failed upload turns the whole request into an error.
            if (mUploadFiles != null && !mUploadFiles.isEmpty() && data instanceof QiNiuUploadRes) {
                VolleyError uploadError = uploadFiles((QiNiuUploadRes) data);
                if (uploadError != null) {
                    return Response.error(uploadError);
                }
            }
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            LogUtils.e("YJLGsonRequest", mMethod + " parse error " + e + " body " + body);
            return Response.error(new ParseError(e));
        }
    }

    private static int parseCode(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return -1;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsInt();
        }
        // String codes are trimmed and then parsed, so " 0 " counts as 0; a non-numeric string
        // throws NumberFormatException, which the caller reports as a parse error.
        return Integer.parseInt(primitive.getAsString().trim());
    }

    /**
     * parserKey 为点分路径 (如 "data.infos")，空串取整个回复
     */
    static JsonElement select(JsonObject root, String parserKey) {
        JsonElement current = root;
        if (TextUtils.isEmpty(parserKey)) {
            return current;
        }
        // Example: "data.infos" on {data:{infos:[…]}} returns the array; on {data:[]} the second
        // step finds something that is not an object and returns JsonNull.
        for (String key : parserKey.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return JsonNull.INSTANCE;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current == null ? JsonNull.INSTANCE : current;
    }

    /**
     * 在解析线程里按返回的图片名依次上传到七牛，等待全部完成；回复只留下用掉的图片名，每个文件一个
     */
    private VolleyError uploadFiles(QiNiuUploadRes res) {
        List<String> names = res.getQiniuImageNames();
        // At least one name is needed per file; extra names are dropped.
        if (names == null || names.size() < mUploadFiles.size()) {
            return new VolleyError("qiniu image names do not match the files");
        }
        names = new ArrayList<>(names.subList(0, mUploadFiles.size()));
        // The reply object is updated, so the success callback sees exactly the names that were
        // used, one per file, in file order.
        res.setQiniuImageNames(names);
        String upHost = CommunityApplication.QINIU_UPLOAD_HOST;
        // An empty upload host uses the library's default zone.
        UploadManager uploadManager = TextUtils.isEmpty(upHost) ? new UploadManager() : new UploadManager(
                new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).build());
        final List<String> failures = new ArrayList<>();
        // One count per file; each completion counts down, whether it succeeded or not.
        final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(mUploadFiles.size());
        for (int i = 0; i < mUploadFiles.size(); i++) {
            uploadManager.put(mUploadFiles.get(i), names.get(i), res.getUploadToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info == null || !info.isOK()) {
                        // Failures are collected under a lock because completions can arrive on
                        // other threads.
                        synchronized (failures) {
                            failures.add(key + " " + info);
                        }
                    }
                    latch.countDown();
                }
            }, null);
        }
        try {
            // Blocks the Volley thread that parses this response until every upload has reported.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait and fails the request.
            return new VolleyError(e);
        }
        return failures.isEmpty() ? null : new VolleyError("qiniu upload failed: " + failures);
    }

    @Override
    protected void deliverResponse(T response) {
        if (mResponseCallbackListener != null) {
            // A parsed function point is reported after the success callback; with no listener
            // set, both are dropped.
            mResponseCallbackListener.onResponseSuccess(response, false, mRequestTag, mOwerQueueTag);
            if (mFunctionPoint != null) {
                mResponseCallbackListener.onResponseFunctionPoint(mFunctionPoint, mRequestTag, mOwerQueueTag);
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mResponseCallbackListener == null) {
            return;
        }
        // Reply-code errors carry the code, the message and the body. Timeouts, network errors and
        // parse errors go to onResponseFailure.
        if (error instanceof ResponseCodeError) {
            ResponseCodeError codeError = (ResponseCodeError) error;
            mResponseCallbackListener.onResponseCodeFailure(codeError.getCode(), codeError.getMsgCn(),
                    codeError.getRel(), mRequestTag, mOwerQueueTag);
        } else {
            mResponseCallbackListener.onResponseFailure(error, mRequestTag, mOwerQueueTag);
        }
    }

    public Object getRequestTag() {
        return mRequestTag;
    }

    public String getApiMethod() {
        return mMethod;
    }

    public void setParserKey(String parserKey) {
        this.mParserKey = parserKey;
    }

    public String getParserKey() {
        return mParserKey;
    }

    /**
     * Resets the key to its default.
     */
    public void setDataParserKey() {
        this.mParserKey = "data";
    }

    /**
     * 返回自身，可接在构造后链式调用
     */
    public YJLGsonRequest<T> setDataInfosParserKey() {
        // Makes parsing read data.infos, such as a list nested inside data.
        this.mParserKey = "data.infos";
        return this;
    }

    /**
     * Takes effect at send time: the parameters then go into the body instead of the URL.
     */
    public void setRequestToPost() {
        this.mPost = true;
    }

    /**
     * When false, communityId is not added to the params.
     */
    public void setNeedCommunityId(boolean needCommunityId) {
        this.mNeedCommunityId = needCommunityId;
    }

    public boolean needShowToast() {
        return mNeedShowToast;
    }

    public void setNeedShowToast(boolean needShowToast) {
        this.mNeedShowToast = needShowToast;
    }

    public void setmNeedDataCache(boolean needDataCache) {
        this.mNeedDataCache = needDataCache;
    }

    /**
     * Reading from the cache also needs caching to be switched on; mCanGetDataFromCache alone is
     * not enough.
     */
    public boolean isCanGetDataFromCache() {
        return mNeedDataCache && mCanGetDataFromCache;
    }

    public void setCanGetDataFromCache(boolean canGetDataFromCache) {
        this.mCanGetDataFromCache = canGetDataFromCache;
    }

    public String getDataCacheKey() {
        // Without an explicit key the method name is the cache key, so requests of one method with
        // different params share the same entry.
        return TextUtils.isEmpty(mDataCacheKey) ? mMethod : mDataCacheKey;
    }

    public void setDataCacheKey(String dataCacheKey) {
        this.mDataCacheKey = dataCacheKey;
    }

    public Object getOwerQueueTag() {
        return mOwerQueueTag;
    }

    public void setOwerQueueTag(Object owerQueueTag) {
        this.mOwerQueueTag = owerQueueTag;
    }

    public ResponseCallbackListener<T> getmResponseCallbackListener() {
        return mResponseCallbackListener;
    }

    public void setmResponseCallbackListener(ResponseCallbackListener<T> responseCallbackListener) {
        this.mResponseCallbackListener = responseCallbackListener;
    }

    /**
     * 只发一次，不重试
     */
    public void setOneShotPolicyByDefaultTimeOut() {
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
