/*
 * Single entry point that forwards each box, door, order and coordinate call to a helper object,
 * created on first use and kept for later calls. init must run first: it stores the Context the
 * helpers receive and the key from ResponseParser.getSdkKey. Helpers that take a Context and are
 * built before init keep it null, and GeoScanHelper and GiftOrderHandler also keep whatever appKey
 * held when they were built. Helpers that take isTest keep the value from the call that built
 * them, while later calls still pass their own isTest to the method.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;

import com.evberix.bingoboxopendoor.service.ResponseParser;
import com.evberix.bingoboxopendoor.listener.IResultInfo;

import org.json.JSONException;

public class BingoBoxController {
    private static volatile BingoBoxController instance;

    private Context context;

    private String appKey;

    private NearBoxService nearBoxService;

    private DoorQrHandler scanOpenDoorService;

    private GeoScanHelper geoScanHelper;

    private ScanUnlockHandler scanThirdPrePaymentService;

    private GiftOrderHandler orderService;

    private OpenDoorService openDoorService;

    public static BingoBoxController getInstance() {
        if (instance == null) {
            synchronized (BingoBoxController.class) {
                if (instance == null) {
                    instance = new BingoBoxController();
                }
            }
        }
        return instance;
    }

    /**
     * 百度坐标转高德地图
     */
    public String baiduMapChangeGaodeMapWithLocation(double latitude, double longitude) {
        if (geoScanHelper == null) {
            // The helper is built with appKey as it stands now, so calling this before init leaves
            // it with a null key for good.
            geoScanHelper = new GeoScanHelper(appKey);
        }
        return geoScanHelper.convertBaiduToGaode(latitude, longitude);
    }

    /**
     * 商品列表订单
     */
    public void getJOrderList(String code, String openId, int pageSize, int pageIndex, boolean isTest, final IResultInfo info) {
        // getJOrderList, getOrderDetail and getOrderList share one GiftOrderHandler, built by
        // whichever of them runs first.
        if (orderService == null) {
            orderService = new GiftOrderHandler(context, isTest, appKey);
        }
        orderService.listGifts(info, code, openId, pageSize, pageIndex, isTest);
    }


    /**
     * 商品订单详情
     */
    public void getOrderDetail(String orderno, String code, String openId, String callback, boolean isTest, final IResultInfo info) {
        if (orderService == null) {
            orderService = new GiftOrderHandler(context, isTest, appKey);
        }
        // Order details are fetched through payQrCode, with the callback string passed along.
        orderService.payQrCode(info, orderno, code, openId, callback, isTest);
    }

    /**
     * 商品订单列表
     */
    public void getOrderList(String code, String orderno, int pageSize, int pageIndex, boolean isTest, final IResultInfo info) {
        if (orderService == null) {
            orderService = new GiftOrderHandler(context, isTest, appKey);
        }
        // Calls the same listGifts as getJOrderList, with orderno in the position where that
        // method passes openId.
        orderService.listGifts(info, code, orderno, pageSize, pageIndex, isTest);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Helpers already created keep the key they were built with; only the calls that pass
        // appKey each time see this new value.
        appKey = ResponseParser.getSdkKey(context);
    }

    /**
     * 判断扫码URL
     */
    public int judgeScanURL(String code) {
        if (geoScanHelper == null) {
            geoScanHelper = new GeoScanHelper(appKey);
        }
        return geoScanHelper.checkScanType(code);
    }

    /**
     * 附近箱子
     */
    public void nearBox(String lat, String lng, boolean isTest, final IResultInfo info) {
        if (nearBoxService == null) {
            nearBoxService = new NearBoxService(context, isTest);
        }
        // Exceptions from the helper are printed and dropped, so info then receives no callback.
        try {
            nearBoxService.queryNearBox(lat, lng, appKey, isTest, info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据经纬度开门
     */
    public void openDoor(String phone, String latitude, String longitude, String userId, boolean isTest, final IResultInfo info) {
        if (openDoorService == null) {
            openDoorService = new OpenDoorService(context, isTest);
        }
        try {
            openDoorService.openDoor(phone, latitude, longitude, userId, appKey, isTest, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码开门
     */
    public void scanOpenDoor(String boxtype, String code, String key, boolean isTest, final IResultInfo info) {
        if (scanOpenDoorService == null) {
            scanOpenDoorService = new DoorQrHandler(context, isTest);
        }
        // Only JSONException is caught here; other exceptions reach the caller.
        try {
            scanOpenDoorService.openDoorByQr(boxtype, code, key, appKey, isTest, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码开门支付
     */
    public void scanThirdPrePayment(String code, String key, String boxcode, String callback, boolean isTest, final IResultInfo info) {
        if (scanThirdPrePaymentService == null) {
            scanThirdPrePaymentService = new ScanUnlockHandler(context, isTest);
        }
        try {
            scanThirdPrePaymentService.unlockByScanCode(code, key, boxcode, appKey, callback, isTest, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
