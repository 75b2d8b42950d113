/*
 * Opens a door from a scanned QR link. It checks the inputs, sends an open-door request through
 * BoxService and passes the outcome to the caller's IResultInfo. Any local check that fails is
 * sent back as a response JSON with code 502, and no request is made. A reply with status 200 is
 * reduced through ResponseParser before it is delivered. Any other status causes exactly one
 * second request with the final flag set to false, and that request's raw result goes straight to
 * the caller.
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

public class DoorQrHandler {

    private Context context;

    private BoxService apiClient;

    private boolean sandbox;

    public DoorQrHandler(Context context, boolean sandbox) {
        this.context = context;
        apiClient = new BoxServiceImpl();
        this.sandbox = sandbox;
    }

    /**
     * Wraps the message into a response JSON with code 502 and the other fields left null or -1;
     * if building fails, onError receives null rather than a fallback string.
     */
    private void reportError(IResultInfo info, String errorMsg){
        String errorJson = ResponseParser.buildResponse(502, errorMsg, null, -1, null, -1);
        if(errorJson == null){
            info.onError(null);
        }else {
            info.onError(errorJson) ;
        }
    }


    /**
     * Second attempt, made when the first reply's status is not 200. It differs from the first
     * call only in passing false as the last argument. Both outcomes are forwarded without
     * checking the status, so it never triggers a further retry.
     */
    private void retryOpen(final String phone, final String userId,
                           final String qrcodeUrl, final String appKey,
                           boolean istest, final IResultInfo info){
        apiClient.scanOpenDoor(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                info.onSuccess(s);
            }

            @Override
            public void onError(String s) {
                info.onError(s);
            }
        }, phone, userId, qrcodeUrl, appKey, istest, false);
    }


    /**
     * 通过二维码开门
     * @param phone
     * @param userId
     * @param qrcodeUrl
     * @param isTest
     */
    public void openDoorByQr(final String phone, final String userId, final String qrcodeUrl,
                             final String appKey,
                             boolean isTest, final IResultInfo info) throws JSONException {
        // Checks run in a fixed order and stop at the first failure, so the caller gets exactly
        // one error. Example: a valid phone with an empty userId yields the userId message, and
        // qrcodeUrl is never examined.
        if(context == null) {
            reportError(info, "context不能为空");
            return;
        }

        if (!ResponseParser.isValidPhone(phone)) {
            reportError(info, "请输入正确的手机号");
            return;
        }

        if(TextUtils.isEmpty(userId)){
            reportError(info, "userId不能为空");
            return;
        }

        if(TextUtils.isEmpty(qrcodeUrl)){
            reportError(info,"二维码链接不能为空");
            return;
        }

        // This is a plain substring test, so the fixed path may appear anywhere in the link.
        if(!qrcodeUrl.contains("weixin.qq.com/q/")){
            reportError(info,"这不是开门二维码");
            return;
        }

        if (!ResponseParser.isValidBoxCode(appKey)) {
            reportError(info,"请确认您的key值是否正确");
            return;
        }

        apiClient.scanOpenDoor(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String t) {

                // The body must be JSON with a numeric status. A non-numeric status makes getInt
                // throw, and that is reported as a parse failure.
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("status")) {
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String openDoor = ResponseParser.parseOpenDoorResult(t);
                            info.onSuccess(openDoor);
                        } else {

                            // Any status other than 200, for example 500, leads to one retry. The
                            // caller then sees the retry's result, not this reply.
                            retryOpen(phone, userId, qrcodeUrl, appKey, isTest, info);
                        }
                    } else {
                        reportError(info, "返回数据缺少status");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportError(info, "返回数据解析失败");
                }

            }

            @Override
            public void onError(String s) {
                // Transport errors from the first request are passed on as they are and are not
                // retried.
                info.onError(s);
            }
        }, phone, userId, qrcodeUrl, appKey, isTest, true);

    }

}
