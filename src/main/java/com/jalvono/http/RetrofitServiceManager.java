/*
 * Singleton that builds the OkHttp client and the Retrofit instance used to create API services.
 * init stores the context, trims the base URL, loads HttpRequestCache and builds the client;
 * changeBaseUrl builds a new one. The client runs three interceptors in the order added: logging,
 * then the signing HttpAgileInterceptor, then the response interceptor. TLS goes through a trust
 * manager that checks the chain and then the platform's default trust store.
 */
package com.jalvono.http;

import android.content.Context;
import android.util.Log;

import com.jalvono.http.converter.ComplexConverterFactory;
import com.jalvono.utils.AndroidUtils;
import com.jalvono.utils.LogUtils;
import com.google.gson.Gson;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {
    /**
     * Connect and write timeout, in seconds.
     */
    private static final int DEFAULT_TIME_OUT = 10; // 连接超时时间
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private Retrofit mRetrofit;
    protected Gson gson;
    protected String mDefaultUrl;
    protected Context mAppContext;
    private HttpAgileResponseInterceptor mResponseInterceptor;
    /**
     * Kept so each rebuilt response interceptor gets the listener again.
     */
    private HttpAgileResponseInterceptor.OnConfigFunctionInterceptorListener mOnConfigFunctionInterceptorListener;

    private RetrofitServiceManager(){

    }

    private SSLSocketFactory createSSLSocketFactory(MyTrustManager TRUST_MANAGER) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered.
            sc.init(null, new TrustManager[]{TRUST_MANAGER}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }


    /**
     * The holder class loads on first call, and JVM class initialization creates the instance
     * once.
     */
    public static RetrofitServiceManager getInstance(){
        return RetrofitServiceManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public void init(Context context, String baseUrl){
        mAppContext = context;
        mDefaultUrl = baseUrl.endsWith("/app.do") ? baseUrl.substring(0, baseUrl.length() - HttpConstans.URL_SUFFIX.length()) : baseUrl; //移除后辍，保留末尾的"/"
        gson = new Gson();
        // Loads the stored session before the first request so the signing interceptor can reuse a
        // saved key.
        HttpRequestCache.getInstance().init();
        initOKHTTP();
    }

    /**
     * Builds a fresh client and Retrofit on each call; services created earlier keep the old
     * instance and base URL.
     */
    private void initOKHTTP() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        //设置超时
        clientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);


        // The trust manager is passed along, as OkHttp can't read it back out of the factory.
        MyTrustManager trustManager = new MyTrustManager();
        clientBuilder.sslSocketFactory(createSSLSocketFactory(trustManager), trustManager);

        //Log信息拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                LogUtils.v("OKHTTP", message);
            }
        });
        // Added first, so the logger sees the request before signing and the response after the
        // response interceptor rebuilds it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);
        // appInfo looks like com.example.app_android_1.2.0.
        clientBuilder.addInterceptor(new HttpAgileInterceptor.Builder()
                .addSysParams("appInfo", mAppContext.getPackageName() + "_android_" + AndroidUtils.getVersionName(mAppContext))
                .build());
        mResponseInterceptor = new HttpAgileResponseInterceptor();
        if(mOnConfigFunctionInterceptorListener != null) {
            mResponseInterceptor.setOnConfigFunctionInterceptorListener(mOnConfigFunctionInterceptorListener);
        }
        clientBuilder.addInterceptor(mResponseInterceptor);

        //以上设置结束才能build,不然设置就不生效
        OkHttpClient client = clientBuilder.build();

        // The RxJava2 adapter lets services return Observables, which the blocking getkey call in
        // HttpAgileInterceptor uses.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ComplexConverterFactory.create(GsonConverterFactory.create()))
                .baseUrl(mDefaultUrl)
                .build();
    }

    public Retrofit getRetrofit(){
        return mRetrofit;
    }

    /**
     * Needs init first, since initOKHTTP reads mAppContext for appInfo.
     */
    public void changeBaseUrl(String newUrl){
        this.mDefaultUrl = newUrl.endsWith("/app.do") ? newUrl.substring(0, newUrl.length() - HttpConstans.URL_SUFFIX.length()) : newUrl; //移除后辍，保留末尾的"/"
        initOKHTTP();
    }

    /**
     * Needs init first; mRetrofit is null before it.
     */
    public <T> T create(Class<T> service){
         return mRetrofit.create(service);
    }

    public Context getAppContext() {
        return mAppContext;
    }
    public void setOnConfigFunctionInterceptorListener(HttpAgileResponseInterceptor.OnConfigFunctionInterceptorListener listener) {
        mOnConfigFunctionInterceptorListener = listener;
        // Set before init, the listener is applied when the interceptor is built; set after, it
        // reaches the current interceptor at once.
        if(mResponseInterceptor != null) {
            mResponseInterceptor.setOnConfigFunctionInterceptorListener(listener);
        }
    }

    /**
     * Rejects a null or empty chain, checks that the first certificate is signed by the second
     * one's key when there are two or more, then hands the chain to the platform's default X509
     * trust manager.
     */
    private class MyTrustManager extends TrustAllCerts {
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            String TAG = "RetrofitServiceManager";
            Log.i(TAG, "checkServerTrusted : authType = " + authType);

            if(chain == null) {
                throw new CertificateException(TAG + " Check Server X509Certificates is null");
            }

            if(chain.length < 1) {
                throw new CertificateException(TAG + " Check Server X509Certificates is empty");
            }

            if(chain.length > 1) {
                try {
                    chain[0].verify(chain[1].getPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CertificateException(TAG + " Verify Server X509Certificates fail");
                }
            }

            // 交由系统默认的证书校验
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            // Reached only when the default factory offers no X509TrustManager.
            throw new CertificateException(TAG + " No default X509TrustManager");
        }
    }
}
