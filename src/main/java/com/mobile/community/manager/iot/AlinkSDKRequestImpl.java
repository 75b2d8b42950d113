/*
 * Wraps calls to the Alink SDK. Login and logout go through AlinkLoginBusiness. A generic
 * alinkSDKRequest turns a method name and a string map into a TransitoryRequest and sends it with
 * ALinkBusinessEx. Each feature method only builds its parameters, some as hand-built JSON strings
 * under "args" or "queryMap", and delegates with a method constant from IAlinkSDKRequest. Results
 * reach an OnAlinkResponseListener tagged with the method name. Both SDK failures and exceptions
 * thrown while sending become onAlinkFailed with a text message. After a successful login, two
 * private listeners parse the product and gateway responses with Gson into AlinkSDKManager's
 * cache.
 */
package com.mobile.community.manager.iot;

import android.content.Context;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.business.login.AlinkLoginBusiness;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.alinkiot.IOTDevice;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlinkSDKRequestImpl implements IAlinkSDKRequest {
    private static final String TAG = "AlinkSDKRequestImpl";

    @Override
    public void login(Context context, final OnAlinkLoginListener onAlinkLoginListener) {
        AlinkLoginBusiness.getInstance().login(context, new IAlinkLoginCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "login onSuccess()...");
                // Requests the device list, then the gateway list, before notifying the caller.
                // Their results reach AlinkSDKManager through devicesInitListener and
                // gratewayInitListener.
                getDevicesList(devicesInitListener);
                getGratewayList(gratewayInitListener);
                // The listener may be null; AlinkSDKManager and the login adaptor pass null.
                if (onAlinkLoginListener != null) {
                    onAlinkLoginListener.onAlinkLoginSuccess();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtils.d(TAG, "login onFailure()...");
                if (onAlinkLoginListener != null) {
                    onAlinkLoginListener.onAlinkLoginFailure(i, s);
                }
            }
        });
    }

    @Override
    public void logout(Context context, final OnAlinkLoginListener onAlinkLoginListener) {
        AlinkLoginBusiness.getInstance().logout(context, new IAlinkLoginCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "logout onSuccess()...");
                // A successful logout is reported through onAlinkLoginSuccess, the same callback
                // that login uses.
                if (onAlinkLoginListener != null) {
                    onAlinkLoginListener.onAlinkLoginSuccess();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtils.d(TAG, "logout onFailure()...");
                if (onAlinkLoginListener != null) {
                    onAlinkLoginListener.onAlinkLoginFailure(i, s);
                }
            }
        });
    }

    /**
     * 阿里 物联网 请求
     *
     * @param method
     * @param listener
     */
    @Override
    public void alinkSDKRequest(String method, OnAlinkResponseListener listener) {
        // A null map means the request carries no parameters.
        alinkSDKRequest(method, null, listener);
    }

    @Override
    public void alinkSDKRequest(final String method, Map<String, String> params, final OnAlinkResponseListener listener) {
        // 1.构造请求
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod(method);// 请求Action
        if (params != null) {
            // Each map entry is copied as one string parameter, and the map's iteration order sets
            // the order.
            for (String key : params.keySet()) {
                request.putParam(key, params.get(key));// 请求参数
            }
        }
        // 2.发起调用
        ALinkBusinessEx ex = new ALinkBusinessEx();
        // The catch reports exceptions thrown by request() itself the same way as SDK failures, so
        // the listener hears about every failure.
        try {
            ex.request(request, new ALinkBusinessEx.IListener() {
                @Override
                public void onSuccess(TransitoryRequest transitoryRequest, TransitoryResponse transitoryResponse) {
                    if (listener != null) {
                        listener.onAlinkSuccess(method, transitoryResponse);
                    }
                }

                @Override
                public void onFailed(TransitoryRequest transitoryRequest, AError aError) {
                    // For example, code 500 with message "x" produces "请求失败: code:500,message:x".
                    String msg = String.format("请求失败: code:%d,message:%s", aError.getCode(), aError.getMsg());
                    LogUtils.d(TAG, "onFailed:" + msg);
                    if (listener != null) {
                        listener.onAlinkFailed(method, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAlinkFailed(method, "请求失败: " + e.getMessage());
            }
        }
    }


    /**
     * 根据用户获取UUID接口
     */
    @Override
    public void getGratewayList(OnAlinkResponseListener listener) {
        // Takes no parameters; the SDK session identifies the user.
        alinkSDKRequest(METHOD_GRATEWAY_LIST, listener);
    }

    /**
     * 获取产品列表接口
     */
    @Override
    public void getDevicesList(OnAlinkResponseListener listener) {
        alinkSDKRequest(METHOD_PRODUCT_LIST, listener);
    }

    /**
     * 查询网关下属设备列表接口
     */
    @Override
    public void querySonDevices(String uuid, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        // The device list for the gateway is keyed by its uuid.
        alinkSDKRequest(METHOD_DEVICE_INFOLIST, params, listener);
    }


    /**
     * 网关允许加入设备
     *
     * @param gatewayUUID 网关UUID
     * @param modelId     添加的配对类型
     * @param listener
     */
    @Override
    public void deviceConnect(String gatewayUUID, String modelId, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", gatewayUUID);
        params.put("service", "PermitJoin");
        // The args value is a JSON object. For modelId "A1" it reads {"enable": "1","duration":
        // "120","shortModel": "A1"}. The service name PermitJoin goes in its own parameter.
        params.put("args", "{\"enable\": \"1\",\"duration\": \"120\",\"shortModel\": \"" + modelId + "\"}");
        alinkSDKRequest(METHOD_REQUEST_REMOTE_SERVICE, params, listener);
    }

    /**
     * 开门记录
     *
     * @param deviceUUID
     * @param page
     * @param listener
     */
    @Override
    public void getOpenDoorRecord(String deviceUUID, int page, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", "SECURITY_SMARTDOOR");
        params.put("scene", "QUERY_LOCKCHANGE_DESC");
        // A negative page is clamped to 0, so the first page is the lowest one requested.
        if (page < 0) {
            page = 0;
        }
        // Pages hold 10 records. Page 2 gives begin "20" and end "30", and page -3 gives begin "0"
        // and end "10".
        String begin = String.valueOf(page * 10);
        page++;
        String end = String.valueOf(page * 10);
        // The end of the query window comes from the server connect info when it is present. Its
        // timestamp is treated as seconds and scaled to milliseconds. Without connect info, the
        // device clock is used.
        long timesmap = CommunityApplication.getConnectInfo() == null ? System.currentTimeMillis() : CommunityApplication.getConnectInfo().getTimestamp() * 1000L;
        String endTime = DateUtils.yyyymmddhhmmssFormat(timesmap);
        // The query is a JSON string that holds the record range, the time window and the device
        // uuid.
        String queryMap = "{\"param\":\"OpenDoor\",\"begin\":\"" + begin + "\",\"end\":\"" + end + "\",\"startTime\":\"2018-01-01 00:00:00\",\"endTime\":\"" + endTime + "\",\"uuid\":\"" + deviceUUID + "\"} ";
        params.put("queryMap", queryMap);
        alinkSDKRequest(METHOD_OPEN_DOOR_RECORD, params, listener);
    }

    /**
     * 删除设备 or 配件
     *
     * @param gratewayUUID ：网关uuid
     * @param deviceSn     ：删除设备的SN  或者配件SN
     * @param listener
     */
    @Override
    public void deleteLock(String gratewayUUID, String deviceSn, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", gratewayUUID);
        params.put("service", "RemoveDevice");
        // Device and accessory removal share this call, and the SN is sent as {"sn":
        // "<deviceSn>"}.
        params.put("args", "{\"sn\": \"" + deviceSn + "\"}");
        alinkSDKRequest(METHOD_REQUEST_REMOTE_SERVICE, params, listener);
    }

    /**
     * 更新配件或设备昵称
     *
     * @param uuid
     * @param model
     * @param receiverName
     * @param listener
     */
    @Override
    public void modifyDeviceNickName(String uuid, String model, String receiverName, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("model", model);
        params.put("nickName", receiverName);
        alinkSDKRequest(METHOD_DEVICE_UPDATE_INFO, params, listener);
    }

    /**
     * 获取配件或设备详情信息
     *
     * @param deviceSn
     * @param listener
     */
    @Override
    public void getDeviceDetail(String deviceSn, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        // The serial number is sent under the "uuid" key.
        params.put("uuid", deviceSn);
        alinkSDKRequest(METHOD_DEVICE_DETAIL, params, listener);
    }

    /**
     * 网关绑定取消
     *
     * @param uuid
     * @param listener
     */
    @Override
    public void unBindGrateway(String uuid, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        alinkSDKRequest(METHOD_DEVICE_GRATEWAY_UNBIND, params, listener);
    }

    /**
     * 生成分享二维码接口
     *
     * @param uuid     设备Id
     * @param listener
     */
    @Override
    public void shareGratewayQR(String uuid, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        alinkSDKRequest(METHOD_SHARE_GRATEWAY, params, listener);
    }

    /**
     * 扫描网关接口
     *
     * @param key      二维码内容信息
     * @param listener
     */
    @Override
    public void scanGrateway(String key, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("qrKey", key);
        alinkSDKRequest(METHOD_SCAN_GRATEWAY, params, listener);
    }

    /**
     * 获取门锁用户信息
     *
     * @param uuid
     * @param index    ： 用户索引号
     * @param listener
     */
    @Override
    public void getLockUser(String uuid, int index, OnAlinkResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        // The data key is "User" followed by the index, so index 3 reads "User3".
        params.put("dataKey", "User" + index);
        alinkSDKRequest(METHOD_PRIVATE_DATA, params, listener);
    }

    /**
     * Every response overwrites the cached device list. A parsed list is stored on success. Null
     * is stored when the data is absent, the JSON does not parse, or the request fails.
     */
    private OnAlinkResponseListener devicesInitListener = new OnAlinkResponseListener() {

        @Override
        public void onAlinkSuccess(final String action, final TransitoryResponse transitoryResponse) {
            if (transitoryResponse.data != null) {
                List<IOTDevice> iotDevices = null;
                try {
                    Type type = new TypeToken<List<IOTDevice>>() {
                    }.getType();
                    // The response data is turned back into JSON text and parsed as an array of
                    // IOTDevice.
                    iotDevices = new Gson().fromJson(transitoryResponse.data.toString(), type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // If parsing failed, iotDevices is still null here, so the cache is cleared rather
                // than left holding stale data.
                AlinkSDKManager.getInstance().setIOTDeviceList(iotDevices);
            } else {
                AlinkSDKManager.getInstance().setIOTDeviceList(null);
            }
        }

        @Override
        public void onAlinkFailed(final String action, final String error) {
            AlinkSDKManager.getInstance().setIOTDeviceList(null);
        }
    };
    /**
     * Works the same way as devicesInitListener, but fills the cached gateway list with IOTGateWay
     * entries.
     */
    private OnAlinkResponseListener gratewayInitListener = new OnAlinkResponseListener() {

        @Override
        public void onAlinkSuccess(String action, TransitoryResponse transitoryResponse) {
            if (transitoryResponse.data != null) {
                List<IOTGateWay> iotGateWays = null;
                try {
                    Type type = new TypeToken<List<IOTGateWay>>() {
                    }.getType();
                    iotGateWays = new Gson().fromJson(transitoryResponse.data.toString(), type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                AlinkSDKManager.getInstance().setIOTGateWayList(iotGateWays);
            } else {
                AlinkSDKManager.getInstance().setIOTGateWayList(null);
            }
        }

        @Override
        public void onAlinkFailed(String action, String error) {
            // A failed gateway request clears the cached gateway list.
            AlinkSDKManager.getInstance().setIOTGateWayList(null);
        }
    };

}
