/*
 * Opens a box door by location in up to two requests through BoxServiceImpl.openDoorByLocation.
 * openDoor checks Context, phone, latitude, longitude, userId and key in that order; each failure
 * sends a 502 error response and stops. The first request is sent with a final true argument, and
 * its reply is parsed by ResponseParser.parseOpenDoorResult. A status other than 200 triggers
 * sendOpenDoorRequest, which repeats the call with that argument false.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.service.BoxService;
import com.evberix.bingoboxopendoor.service.BoxServiceImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenDoorService {
    private BoxService apiService = new BoxServiceImpl();
    private Context context;
    private boolean testMode;

    public OpenDoorService(Context context, boolean isTest) {
        this.context = context;
        this.testMode = isTest;
    }

    private void reportError(IResultInfo info, String message) {
        info.onError(ResponseParser.buildResponse(502, message, null, -1, null, -1));
    }

    public void openDoor(final String phone, final String latitude, final String longitude, final String userId, final String appKey, final boolean isTest, final IResultInfo info) {
        if (context == null) {
            info.onError(ResponseParser.buildResponse(502, "context不能为空", null, -1, null, -1));
            return;
        }

        // Phone is checked before the coordinates, so a bad phone number is the error reported
        // even when latitude is also missing.
        if (!ResponseParser.isValidPhone(phone)) {
            info.onError(ResponseParser.buildResponse(502, "请输入正确的手机号", null, -1, null, -1));
            return;
        }
        // Only the exact text "0.000000" is rejected as zero.
        if (TextUtils.isEmpty(latitude) || "0.000000".equals(latitude)) {
            reportError(info, "纬度不能为空");
            return;
        }

        if (TextUtils.isEmpty(longitude) || "0.000000".equals(longitude)) {
            reportError(info, "经度不能为空");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            reportError(info, "userId不能为空");
            return;
        }

        if (!ResponseParser.isValidBoxCode(appKey)) {
            info.onError(ResponseParser.buildResponse(502, "请确认您的key值是否正确", null, -1, null, -1));
            return;
        }
        // All of openDoor's parameters are final so the anonymous callback can pass them on to the
        // second request.
        apiService.openDoorByLocation(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                String parse = ResponseParser.parseOpenDoorResult(result);
                try {
                    JSONObject jsonObject = new JSONObject(parse);
                    // A reply without status, or one that is not JSON, gives info no callback at
                    // all.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getInt("status") != 200) {
                            // Status 200 is delivered as the parsed text; any other status is not
                            // reported but replaced by the second request's outcome.
                            sendOpenDoorRequest(phone, latitude, longitude, userId, appKey, isTest, info);
                        } else {
                            info.onSuccess(parse);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                info.onError(errorMsg);
            }
        }, latitude, longitude, phone, userId, appKey, isTest, true);
    }

    /**
     * 发送开门请求
     */
    private void sendOpenDoorRequest(String phone, String latitude, String longitude, String userId, String appKey, boolean isTest, final IResultInfo info) {
        // The second reply goes to info unparsed, unlike the first, which went through
        // parseOpenDoorResult.
        apiService.openDoorByLocation(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                info.onSuccess(result);
            }

            @Override
            public void onError(String errorMsg) {
                info.onError(errorMsg);
            }
        }, latitude, longitude, phone, userId, appKey, isTest, false);
    }
}
