/*
 * Maps each box request onto a call to the RequestManager singleton. Each method first picks an
 * endpoint from isTest (staging or production). Except for getNearBox and getOrderList, it also
 * picks one from isNewVersion (newer or legacy API). It then hands RequestManager the callback,
 * the flags and the query parameters as ready-made name=value strings. The four interface methods
 * catch and print any exception, so a null appKey, for example, ends the call before any request
 * is made. getOrderList and getPayCode have no such guard and let exceptions reach the caller.
 */
package com.evberix.bingoboxopendoor.service;

import android.util.Log;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.network.RequestManager;

public class BoxServiceImpl implements BoxService {


    /**
     * The nearby lookup has only one API version. It always passes true as RequestManager's third
     * argument, as the newer-API calls do, and sends lat, lng, type and apiKey.
     */
    @Override
    public void getNearBox(BaseRequestTask.ResultCallback callback,
                                 String latitude,
                                 String longitude,
                                 String appKey,
                                 boolean isTest) {
        try {
            String getNearBoxUrl = "";
            if(isTest){
                getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/box/getNearBox";//测试环境
            }else{
                getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/box/getNearBox";//正式环境
            }
            int type;
            // appKey.equals(appKey) is true for any non-null key, so type is 202 whenever this
            // line completes. A null key throws NullPointerException here, and the catch below
            // prints it before any request is made.
            if (appKey.equals(appKey)) {
                type = 202;
            } else {
                type = 201;
            }
            Log.e("url:",getNearBoxUrl);
            Log.e("params",latitude+":"+longitude+":"+type+":");
            RequestManager.getInstance().requestNearBox(callback,
                    isTest,
                    true,
                    getNearBoxUrl,
                    "lat=" + latitude,
                    "lng=" + longitude,
                    "type=" + type,
                    "apiKey=" + appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of four endpoints from the combination of isTest and isNewVersion. For example,
     * isTest false with isNewVersion true picks the production coordinate-open path.
     */
    @Override
    public void openDoorByLocation(BaseRequestTask.ResultCallback callback,
                                         String latitude,
                                         String longitude,
                                         String userPhone,
                                         String userId,
                                         String appKey,
                                         boolean isTest,
                                         boolean isNewVersion) {
        try {
            String getNearBoxUrl = "";
            Log.e("isTestOpen",""+isTest);
            if (isTest) {
                if(isNewVersion){
                    getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/box/coordinateOpenDoor";//测试环境
                }else{
                    getNearBoxUrl = "http://legacy-staging.retail-kiosk.example/franchiseeapi/box/openBoxDoor";
                }
            } else {
                if(isNewVersion){
                    getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/box/coordinateOpenDoor";//正式环境
                }else{
                    getNearBoxUrl = "https://legacy.retail-kiosk.example/franchiseeapi/box/openBoxDoor";
                }
            }
            int type;
            // Same rule as in getNearBox: a non-null key gives type 202, and a null key ends the
            // method in the catch.
            if (appKey.equals(appKey)) {
                type = 202;
            } else {
                type = 201;
            }
            // The newer API names the fields latitude, longitude and mobile, and the legacy one
            // names them lat, lng and identify, with the same values. The third argument to
            // requestOpenDoor matches isNewVersion.
            if (isNewVersion) {
                RequestManager.getInstance().requestOpenDoor(callback,
                        isTest,
                        true,
                        getNearBoxUrl,
                        "latitude=" + latitude,
                        "longitude=" + longitude,
                        "type=" + type,
                        "mobile=" + userPhone,
                        "userId=" + userId,
                        "apiKey=" + appKey);
            } else {
                RequestManager.getInstance().requestOpenDoor(callback,
                        isTest,
                        false,
                        getNearBoxUrl,
                        "lat=" + latitude,
                        "lng=" + longitude,
                        "type=" + type,
                        "identify=" + userPhone,
                        "userId=" + userId,
                        "apiKey=" + appKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike openDoorByLocation, both API versions take the same field names here, so only the URL
     * and the isNewVersion flag passed to requestScanOpenDoor differ.
     */
    @Override
    public void scanOpenDoor(BaseRequestTask.ResultCallback callback,
                                   String userPhone,
                                   String userId,
                                   String scanUrl,
                                   String appKey,
                                   boolean isTest,
                                   boolean isNewVersion) {
        try {
            String getNearBoxUrl = "";
            if (isTest) {
                if(isNewVersion){
                    getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/box/scanOpenDoor";//测试环境
                }else{
                    getNearBoxUrl = "http://legacy-staging.retail-kiosk.example/franchiseeapi/box/scanOpenDoorForSdk";
                }
            } else {
                if(isNewVersion){
                    getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/box/scanOpenDoor";//正式环境
                }else{
                    getNearBoxUrl = "https://legacy.retail-kiosk.example/franchiseeapi/box/scanOpenDoorForSdk";
                }
            }
            int type;
            Log.e("ulr",getNearBoxUrl +";;"+ userPhone +";;"+userId+";;"+scanUrl);
            // As above, type is 202 for any non-null key, and a null key ends the call here, after
            // the log line above has already run.
            if (appKey.equals(appKey)) {
                type = 202;
            } else {
                type = 201;
            }
            // isNewVersion is passed as the third argument of requestScanOpenDoor, as
            // openDoorByLocation does, whereas getNearBox passes a constant true there.
            RequestManager.getInstance().requestScanOpenDoor(callback,
                    isTest,
                    isNewVersion,
                    getNearBoxUrl,
                    "phone=" + userPhone,
                    "userId=" + userId,
                    "scanUrl=" + scanUrl,
                    "apiKey=" + appKey,
                    "type="+type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same four-way endpoint choice as scanOpenDoor. This call sends no type field, sends
     * the key as appKey rather than apiKey, sends payWay as payType, and adds a fixed extra field
     * set to 1 on every request.
     */
    @Override
    public void createPrePayOrder(BaseRequestTask.ResultCallback callback,
                                        String userPhone,
                                        String userId,
                                        String orderInfoId,
                                        String appKey,
                                        boolean isTest,
                                        String payWay,
                                        boolean isNewVersion) {
        try {
            String getNearBoxUrl = "";
            if (isTest) {
                if(isNewVersion){
                    getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/pay/prePaymentOrder";
                }else{
                    getNearBoxUrl = "http://legacy-staging.retail-kiosk.example/franchiseeapi/pay/sdkPrePaymentOrder";
                }
            } else {
                if(isNewVersion){
                    getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/pay/prePaymentOrder";
                }else{
                    getNearBoxUrl = "https://legacy.retail-kiosk.example/franchiseeapi/pay/sdkPrePaymentOrder";
                }
            }
            Log.e("isPayTest",""+isTest);
            // a missing key ends the request here through the catch below
            appKey.equals(appKey);
            // Fields go out in this order: appKey, mobile, userId, orderInfoId, payType, then the
            // fixed flag, each as its own string argument.
            RequestManager.getInstance().requestPrePayOrder(callback,
                    isTest,
                    isNewVersion,
                    getNearBoxUrl,
                    "appKey=" + appKey,
                    "mobile=" + userPhone,
                    "userId=" + userId,
                    "orderInfoId=" + orderInfoId,
                    "payType=" + payWay,
                    "sdkWechatPay=1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   




    /**
     * Unversioned like getNearBox, and without a try/catch. A null argument is not rejected but is
     * concatenated as the text null, so a null pageNum sends pageNum=null.
     */
    public void getOrderList(BaseRequestTask.ResultCallback callback,
                                  String appKey,
                                  String userPhone,
                                  String userId,
                                  String pageNum,
                                  String pageSize,
                                  boolean isTest) {
        String getNearBoxUrl = "";
        if(isTest){
            getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/order/orderCombineList";
        }else{
            getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/order/orderCombineList";
        }
        Log.e("orderList",getNearBoxUrl +";"+isTest+";"+ userPhone +";"+userId+";"+pageNum+";"+pageSize);
        // The third argument is always true here, as in the other unversioned call.
        RequestManager.getInstance().requestOrderList(callback,
                isTest,
                true,
                getNearBoxUrl,
                "appKey=" + appKey,
                "mobile=" + userPhone,
                "userId=" + userId
                ,"pageNum="+pageNum
                ,"pageSize="+pageSize
        );
    }
    /**
     * When isNewVersion is false, the request goes to the legacy order-detail endpoint rather than
     * a pay-code one, with the same four fields. isNewVersion is also passed on to requestPayCode.
     */
    public void getPayCode(BaseRequestTask.ResultCallback callback,
                                  String appKey,
                                  String userPhone,
                                  String userId,
                                  String orderInfoId,
                                  boolean isTest,
                                  boolean isNewVersion) {
        String getNearBoxUrl = "";
        if (isTest) {
            if(isNewVersion){
                getNearBoxUrl = "http://staging.retail-kiosk.example/franchiseeApi/pay/scanPayCode";
            }else{
                getNearBoxUrl = "http://legacy-staging.retail-kiosk.example/franchiseeapi/order/sdkOrderDetail";
            }
        } else {
            if(isNewVersion){
                getNearBoxUrl = "https://prod.retail-kiosk.example/franchiseeApi/pay/scanPayCode";
            }else{
                getNearBoxUrl = "https://legacy.retail-kiosk.example/franchiseeapi/order/sdkOrderDetail";
            }
        }
        Log.e("isTestPay",getNearBoxUrl +":"+ userPhone+";"+orderInfoId);
        RequestManager.getInstance().requestPayCode(callback,
                isTest,
                isNewVersion,
                getNearBoxUrl,
                "appKey=" + appKey,
                "mobile=" + userPhone,
                "userId=" + userId,
                "orderInfoId=" + orderInfoId
        );
    }
}
