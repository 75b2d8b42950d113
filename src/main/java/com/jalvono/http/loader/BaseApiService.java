/*
 * Lets service subclasses unwrap a BaseResponse stream with AgileBusinessFlat while the request
 * runs on the io scheduler and results arrive on the Android main thread.
 */
package com.jalvono.http.loader;

import com.jalvono.commonmodel.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 接口服务基类：请求在 io 线程，结果回到主线程，并去掉 {code, msg_cn, data} 外壳
 */
public class BaseApiService {
    public static final int PAGE_SIZE = 10;

    protected <T> Observable<T> observeAgileFlat(Observable<BaseResponse<T>> observable) {
        // Defaults showToast to true.
        return observeAgileFlat(observable, true);
    }

    protected <T> Observable<T> observeAgileFlat(Observable<BaseResponse<T>> observable, boolean showToast) {
        // Because map follows observeOn, the unwrapping runs on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<T>(showToast));
    }
}
