/*
 * Lists a user's orders and fetches pay codes through BoxServiceImpl, always using the appKey
 * fixed at construction. Both public methods validate their inputs first and report the first
 * failure as a 502 response JSON. payQrCode chooses among three request variants by which URL
 * family the QR link contains. When the link is empty, a 204 reply can be followed by a second
 * request through queryOrder.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.service.BoxServiceImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftOrderHandler {

    private Context context;

    private BoxServiceImpl apiClient;

    private String appKey;
    private boolean sandbox;

    public GiftOrderHandler(Context context, boolean sandbox, String appKey) {
        this.context = context;
        this.sandbox = sandbox;
        this.appKey = appKey;
        apiClient = new BoxServiceImpl();
    }

    /**
     * When building the JSON returns null, this falls back to a fixed message string, so onError
     * never receives null from this method.
     */
    private void reportError(final IResultInfo info, String msg) {
        String errorJson = ResponseParser.buildResponse(502, msg, null, -1, null, -1);

        info.onError(errorJson != null ? errorJson : "Json解析失败");
    }

    /**
     * Follow-up pay-code request that passes true as the final flag; both outcomes are forwarded
     * unchanged.
     */
    private void queryOrder(final IResultInfo info, final String phone, final String userId,
                           final String orderId, boolean istest) {
        BaseRequestTask.ResultCallback callback = new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String t) {
                info.onSuccess(t);
            }

            @Override
            public void onError(String t) {
                info.onError(t);
            }
        };
        apiClient.getPayCode(callback, appKey, phone, userId, orderId, istest, true);
    }

    public void listGifts(final IResultInfo info, final String phone, final String userId,
                          int pageNum, int pageSize, boolean istest) {

        // Validation order is context, the stored appKey, phone, then userId. The first failure
        // returns before any request is made.
        if (context == null) {
            reportError(info, "context不能为空");
            return;
        }
        if (!ResponseParser.isValidBoxCode(appKey)) {
            reportError(info, "请确保您的appKey是正确的");
            return;
        }
        if (!ResponseParser.isValidPhone(phone)) {
            reportError(info, "请输入正确手机号");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            reportError(info, "用户Id不能为空");
            return;
        }

        String finalPage;
        String finalPageSize;

        // Zero means unset: a pageNum of 0 becomes "1" and a pageSize of 0 becomes "20". Other
        // values, including negatives, are passed through as strings. Example: pageNum 3 and
        // pageSize 0 send "3" and "20".
        if (pageNum == 0) {
            finalPage = String.valueOf(1);
        }else {
            finalPage = String.valueOf(pageNum);
        }


        if (pageSize == 0) {
            finalPageSize = String.valueOf(20);
        }else {
            finalPageSize = String.valueOf(pageSize);
        }


        BaseRequestTask.ResultCallback callback = new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String t) {
                // A successful body is reduced by ResponseParser.parseOrderList before delivery,
                // while error strings pass through unchanged.
                String gifts = ResponseParser.parseOrderList(t);
                info.onSuccess(gifts);
            }

            @Override
            public void onError(String t) {
                info.onError(t);
            }
        };

        apiClient.getOrderList(callback, appKey, phone, userId, finalPage, finalPageSize, istest);
    }

    public void payQrCode(final IResultInfo info, final String phone, final String userId,
                          String qrcodeUrl, final String orderId, boolean istest) {
        // errorMsg keeps the first failing check. orderId is required in every case, even when a
        // QR link is given.
        String errorMsg = null;
        if (context == null) {
            errorMsg = "context不能为空";
        } else if (!ResponseParser.isValidBoxCode(appKey)) {
            errorMsg = "请确保您的appKey是正确的";
        } else if (!ResponseParser.isValidPhone(phone)) {
            errorMsg = "请输入正确手机号";
        } else if (TextUtils.isEmpty(userId)) {
            errorMsg = "用户Id不能为空";
        } else if (TextUtils.isEmpty(orderId)) {
            errorMsg = "orderId不能为空";
        } else if (TextUtils.isEmpty(qrcodeUrl) && TextUtils.isEmpty(orderId)){
            errorMsg = "二维码链接或订单Id不能为空";
        }else if (!TextUtils.isEmpty(qrcodeUrl) && !qrcodeUrl.contains("w.1.com/?")
                && !qrcodeUrl.contains("binguohezi.com/scan")
                && !qrcodeUrl.contains("bingobox.natapp1.cc")
                && !qrcodeUrl.contains("bingobox.cc/scan")) {
            errorMsg = "这不是支付二维码";

        }
        if(errorMsg != null){
            reportError(info, errorMsg);
            return;
        }


        // A null link is turned into "" so that the contains calls below cannot throw.
        if (qrcodeUrl == null) {
            qrcodeUrl = "";
        }
        // The link only selects the branch; only orderId is sent. Links with the first substring
        // go to the else branch with flag false. The other three families use flag true. An empty
        // link takes the order-id path. Example: a link containing "bingobox.cc/scan" sends one
        // request with flag true.
        if(!qrcodeUrl.contains("w.1.com/?")) {
            if (qrcodeUrl.contains("binguohezi.com/scan")
                    || qrcodeUrl.contains("bingobox.natapp1.cc")
                    || qrcodeUrl.contains("bingobox.cc/scan")) {
                BaseRequestTask.ResultCallback callback = new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onSuccess(String t) {
                        info.onSuccess(t);
                    }

                    @Override
                    public void onError(String t) {
                        info.onError(t);
                    }
                };
                apiClient.getPayCode(callback, appKey, phone, userId, orderId, istest, true);
                return;
            }


            // Only an empty link can get here. A non-empty link either returned above or failed
            // validation. orderId is known to be non-empty at this point.
            if (TextUtils.isEmpty(qrcodeUrl) && !TextUtils.isEmpty(orderId)) {

                BaseRequestTask.ResultCallback callback = new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (jsonObject.has("status")) {
                                int status = jsonObject.getInt("status");

                                // A 204 reply for an orderId without '-' hands over to queryOrder,
                                // and its result replaces this one. Example: status 204 with
                                // orderId "12345" makes a second request, while "12-345" delivers
                                // the 204 body as a success.
                                if (status == 204) {

                                    if (!orderId.contains("-")) {
                                        queryOrder(info, phone, userId, orderId, istest);
                                        return;
                                    }
                                }

                                // Every other status, including error codes, is delivered through
                                // onSuccess with the raw body.
                                info.onSuccess(t);
                            } else {
                                // A reply without a status field is turned into a 502 error with
                                // the same message used for parse failures.
                                reportError(info, "Json解析失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportError(info, "Json解析失败");
                        }

                    }

                    @Override
                    public void onError(String t) {
                        info.onError(t);
                    }
                };

                apiClient.getPayCode(callback, appKey, phone, userId, orderId, istest, false);

            }
        }else {

            // Links in the first family make one request with flag false and forward the raw
            // result.
            BaseRequestTask.ResultCallback callback = new BaseRequestTask.ResultCallback() {
                @Override
                public void onSuccess(String t) {
                    info.onSuccess(t);
                }

                @Override
                public void onError(String t) {
                    info.onError(t);
                }
            };

            apiClient.getPayCode(callback, appKey, phone, userId, orderId, istest, false);
        }

    }

}
