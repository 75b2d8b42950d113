/*
 * Checks the inputs for a nearby-box query, then asks BoxServiceImpl for the boxes and passes the
 * reply to an IResultInfo. Checks run in order: Context, latitude, longitude, key. The first
 * failure sends a 502 error response and stops. A successful reply goes through
 * ResponseParser.parseNearBoxList, and errors are forwarded unchanged.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.service.BoxService;
import com.evberix.bingoboxopendoor.service.BoxServiceImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.BaseRequestTask;

public class NearBoxService {
    private BoxService apiService = new BoxServiceImpl();
    private Context context;
    private boolean testMode;

    public NearBoxService(Context context, boolean isTest) {
        this.context = context;
        this.testMode = isTest;
    }

    private void reportError(IResultInfo info, String message) {
        info.onError(ResponseParser.buildResponse(502, message, null, -1, null, -1));
    }

    public void queryNearBox(String lat, String lng, String code, boolean isTest, final IResultInfo info) {
        if (context == null) {
            info.onError(ResponseParser.buildResponse(502, "Context对象不能为空", null, -1, null, -1));
            return;
        }
        // Only the exact text "0.000000" counts as missing; "0" or "0.0" pass.
        if (TextUtils.isEmpty(lat) || "0.000000".equals(lat)) {
            reportError(info, "纬度不能为空");
            return;
        }
        if (TextUtils.isEmpty(lng) || "0.000000".equals(lng)) {
            reportError(info, "经度不能为空");
            return;
        }
        // code is the app key, checked by ResponseParser.isValidBoxCode before any network call.
        if (!ResponseParser.isValidBoxCode(code)) {
            info.onError(ResponseParser.buildResponse(502, "请确认您的key值是否正确", null, -1, null, -1));
            return;
        }
        apiService.getNearBox(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                String parse = ResponseParser.parseNearBoxList(result);
                info.onSuccess(parse);
            }

            @Override
            public void onError(String errorMsg) {
                info.onError(errorMsg);
            }
        }, lat, lng, code, isTest);
    }
}
