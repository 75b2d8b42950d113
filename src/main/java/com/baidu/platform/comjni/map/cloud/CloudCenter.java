package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于百度LBS云搜索
 */
public class a_2 implements ICloudCenter {
    /**
     * b records which request was sent last: 10001 reports through onGetSearchResult, 10002
     * through onGetDetailSearchResult and 10003 through onGetCloudRgcResult. It is read when the
     * answer arrives, so it always reflects the most recent call.
     */
    private int b;
    private CloudListener c;
    /**
     * d adds the auth token to the query and e adds the signature. Only c(String) sets d, while
     * a(String) and b(String) clear it. e is never changed here.
     */
    private boolean d = true, e = true;
    /**
     * 网络连接
     */
    private AsyncHttpClient f = new AsyncHttpClient();

    String h;

    /**
     * This lock guards c, so the listener cannot be replaced while a callback into it is running.
     */
    protected final Lock a = new ReentrantLock();

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the main thread.
     */
    Handler g = new Handler(Looper.getMainLooper());

    /**
     * Reports a failure with an empty result object of the kind chosen by b. If b is not one of
     * the three codes, the error is dropped without a callback.
     */
    private void a(int error) {

        switch (b) {
            case 10003:
                final CloudRgcResult rgcResult = new CloudRgcResult();
                a.lock();
                try {
                    c.onGetCloudRgcResult(rgcResult, error);
                } finally {
                    a.unlock();
                }
                break;
            case 10001:
                final CloudSearchResult sr = new CloudSearchResult();
                a.lock();
                try {
                    c.onGetSearchResult(sr, error);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailResult = new DetailSearchResult();
                a.lock();
                try {
                    c.onGetDetailSearchResult(detailResult, error);
                } finally {
                    a.unlock();
                }
                break;

            default:
                break;
        }
    }

    // lets the result callback reach the private error handler
    static void access$3500(a_2 client, int error) {
        client.a(error);
    }

    /**
     * The success path uses this to call f directly when it is already on the main thread, instead
     * of posting to g.
     */
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A null url means e produced nothing, either because the params were empty or because there
     * was no token. Return false without sending. Otherwise the request is sent asynchronously and
     * b handles the reply.
     */
    private boolean d(String url) {
        if (url == null) {
            return false;
        }
        this.f.get(url, new b(this));
        return true;

    }

    /**
     * Builds the query from the params, then the optional token, then the phone info, then the
     * signature. Null or empty params give null. A null token reports -4 through a before
     * returning null, so the listener hears of it even though the caller only sees false.
     */
    private String e(String params) {
        if (params != null && !params.equals("")) {
            String token = HttpClient.getAuthToken();
            if (token == null) {
                a(-4);
                return null;
            }
            if (d) {
                params += "&token=" + AppMD5.encodeUrlParamsValue(token);
            }
            // 添加手机信息到请求串中
            params += HttpClient.getPhoneInfo();
            // 添加Sign
            if (e) {
                // The signature is computed over the encoded query after the token and phone info
                // are added, and it is appended last. Anything appended after this line would fall
                // outside the signature.
                final String content = Uri.parse(params).buildUpon().build().getEncodedQuery();
                params += "&sign=" + AppMD5.getSignMD5String(content);
            }

            return params;
        }
        return null;
    }

    /**
     * Malformed JSON is reported to the listener as error 1, like the other failures. If the
     * result object fails to parse, the listener is still called with whatever fields were filled and that object's
     * status.
     */
    final void f(String res) {
        JSONObject json;
        try {
            json = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
            a(1);
            return;
        }
        switch (b) {
            case 10003:
                final CloudRgcResult rgcResult = new CloudRgcResult();
                try {
                    rgcResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetCloudRgcResult(rgcResult, rgcResult.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10001:
                final CloudSearchResult sr = new CloudSearchResult();
                try {
                    sr.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetSearchResult(sr, sr.status);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                final DetailSearchResult detailResult = new DetailSearchResult();
                try {
                    detailResult.parseFromJSON(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                a.lock();
                try {
                    c.onGetDetailSearchResult(detailResult, detailResult.status);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void a(CloudListener listener) {
        a.lock();
        this.c = listener;
        a.unlock();
    }

    @Override
    public boolean a(String param) {
        // b and d must be set before e runs, because e reads d and the reply handler reads b.
        this.b = 10001;
        this.d = false;
        return d(e(param));
    }

    @Override
    public boolean b(String param) {
        this.b = 10002;
        this.d = false;
        return d(e(param));
    }

    @Override
    public boolean c(String param) {
        this.b = 10003;
        this.d = true;
        return d(e(param));
    }
}
