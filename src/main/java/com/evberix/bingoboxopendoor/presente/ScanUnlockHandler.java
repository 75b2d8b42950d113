/*
 * Handles a scanned unlock link. It checks the inputs, then creates a pre-pay order through
 * BoxService using the value after the first '=' in the link. Links in the first substring family
 * pass false as the final flag. Links with any of the three host substrings pass true. Any other
 * link makes no request and is reported as an error telling the user to open it in a web view. All
 * local failures reach IResultInfo.onError as a 502 response JSON.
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

public class ScanUnlockHandler {

    private Context context;

    private BoxService apiClient;

    private boolean sandbox;

    public ScanUnlockHandler(Context context,boolean sandbox) {
        this.context = context;
        apiClient = new BoxServiceImpl();
        this.sandbox = sandbox;
    }

    /**
     * Wraps the message into a 502 response JSON; if building fails, onError receives null.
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
     * 扫码开锁
     * @param phone
     * @param userId 开锁用户Id
     * @param qrcodeUrl 开锁二维码链接
     * @param appKey API Key
     * @param name
     * @param isTest
     * @param info
     */
    public void unlockByScanCode(String phone, String userId, String qrcodeUrl, String appKey, String name, boolean isTest, IResultInfo info) throws JSONException {
        // The first failing check wins. No link-type check runs here; the type is decided by the
        // branches below.
        String errorMsg = null;
        if(context == null) {
            errorMsg = "context不能为空";
        } else if (!ResponseParser.isValidPhone(phone)) {
            errorMsg = "请输入正确的手机号";
        } else if(TextUtils.isEmpty(userId)){
            errorMsg = "userId不能为空";
        } else if(TextUtils.isEmpty(qrcodeUrl)){
            errorMsg = "二维码链接不能为空";
        } else if (!ResponseParser.isValidBoxCode(appKey)) {
            errorMsg = "请确认您的key值是否正确";
        }
        if (errorMsg != null) {
            reportError(info, errorMsg);
            return;
        }

        if(qrcodeUrl.contains("w.1.com/?")){
            // split("=") drops trailing empty strings, so a link ending in "a=" gives one element
            // and is rejected. arr[1] is the text between the first and second '='. Example:
            // "...?a=X&b=Y" gives "X&b".
            String[]  arr = qrcodeUrl.split("=");
            if (arr.length < 2) {
                reportError(info, "二维码链接格式不正确");
                return;
            }
            // Passes false as the final flag and forwards both outcomes unchanged.
            apiClient.createPrePayOrder(new BaseRequestTask.ResultCallback() {
                            @Override
                            public void onSuccess(String t) {
                                info.onSuccess(t);
                            }

                            @Override
                            public void onError(String t) {
                                info.onError(t);
                            }
                        }, phone, userId, arr[1], appKey, isTest, name, false);

        }else if(qrcodeUrl.contains("binguohezi.com/scan")
                || qrcodeUrl.contains("bingobox.natapp1.cc")
                || qrcodeUrl.contains("bingobox.cc/scan")){
            // Same extraction and length check as the first family, but this request passes true
            // as the final flag.
            String[] arr = qrcodeUrl.split("=");
            if (arr.length < 2) {
                reportError(info, "二维码链接格式不正确");
                return;
            }
            apiClient.createPrePayOrder(new BaseRequestTask.ResultCallback() {
                @Override
                public void onSuccess(String t) {
                    info.onSuccess(t);
                }

                @Override
                public void onError(String t) {
                    info.onError(t);
                }
            }, phone, userId, arr[1], appKey, isTest, name, true);

        }else {


            // The link matches neither family, so no request is sent and only the error is
            // reported.
            reportError(info,"其他二维码类型,请用webView打开");

        }

    }
}
