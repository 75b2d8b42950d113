/*
 * Android service that, on each start, asks the server for the current user's door card info and
 * caches the result as JSON in preferences. Only a successful DoorCardRes response stops the
 * service; the failure callbacks leave it running.
 */
package com.mobile.community.receive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.mobile.community.bean.card.DoorCardRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.PreferencesUtils;

/**
 * 获取卡数据
 *
 */
public class GetDataService extends Service implements YJLGsonRequest.ResponseCallbackListener {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadCardInfoData();
        // Every start command sends a new request; the start mode returned is whatever the base
        // Service gives.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }



    /** 加载卡信息 */
    private void loadCardInfoData() {
        // This service itself is the callback listener, so the result comes back through
        // onResponseSuccess.
        YJLGsonRequest<DoorCardRes> request = new YJLGsonRequest<>("iot.blueToothGuard.queryUserCardInfo",
                DoorCardRes.class, this);
        request.setParserKey("data");
        request.sendRequest();
    }
    @Override
    public void onResponseSuccess(Object object, boolean isCache, Object url, Object flag) {
        // Results of any other type are ignored and the service keeps running.
        if (object instanceof DoorCardRes) {
            DoorCardRes res = (DoorCardRes) object;
            // The key ends with the user id, so each user's cached card data is kept apart.
            PreferencesUtils.putString(getApplicationContext(), "cardInfo" + CommunityApplication.getUid(),
                    GsonTools.toJson(res));
            // 获取数据后停止服务
            stopSelf();
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorMessage, String tipMessage, Object url,
                                      Object flag) {

    }

    @Override
    public void onResponseFailure(VolleyError error, Object url, Object flag) {

    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction configFunction, Object url, Object flag) {

    }
}
