package com.mobile.community.manager.iot;

import android.content.Context;

import java.util.Map;

/**
 * IOT 阿里请求接口封装
 */

public interface IAlinkSDKRequest {
    /**
     * Alink SDK 登录
     *
     * @param context
     * @param onAlinkLoginListener
     */
    void login(Context context, OnAlinkLoginListener onAlinkLoginListener);

    /**
     * Alink SDK 注销
     *
     * @param context
     * @param onAlinkLoginListener
     */
    void logout(Context context, OnAlinkLoginListener onAlinkLoginListener);

    /**
     * Alink SDK 请求
     *
     * @param method
     * @param onAlinkResponseListener
     */
    void alinkSDKRequest(String method, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * Alink SDK 请求
     *
     * @param method
     * @param params
     * @param onAlinkResponseListener
     */
    void alinkSDKRequest(String method, Map<String, String> params, OnAlinkResponseListener onAlinkResponseListener);


    /**
     * 获取IOT指定帐号的网关列表
     *
     * @param onAlinkResponseListener
     */
    void getGratewayList(OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 获取指定产品设备列表
     *
     * @param onAlinkResponseListener
     */
    void getDevicesList(OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 查询网关下属设备列表
     *
     * @param uuid
     * @param onAlinkResponseListener
     */
    void querySonDevices(String uuid, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 添加设备
     *
     * @param uuid
     * @param id
     * @param onAlinkResponseListener
     */
    void deviceConnect(String uuid, String id, OnAlinkResponseListener onAlinkResponseListener);


    /**
     * 获取开门记录
     *
     * @param uuid
     * @param page
     * @param onAlinkResponseListener
     */
    void getOpenDoorRecord(String uuid, int page, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 删除设备
     *
     * @param uuid
     * @param sn
     * @param onAlinkResponseListener
     */
    void deleteLock(String uuid, String sn, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 修改设备备注
     *
     * @param uuid
     * @param model
     * @param name
     * @param onAlinkResponseListener
     */
    void modifyDeviceNickName(String uuid, String model, String name, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 获取设备详情信息
     *
     * @param uuid
     * @param onAlinkResponseListener
     */
    void getDeviceDetail(String uuid, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 网关绑定取消
     *
     * @param uuid
     * @param onAlinkResponseListener
     */
    void unBindGrateway(String uuid, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 生成分享网关二维码
     *
     * @param uuid
     * @param onAlinkResponseListener
     */
    void shareGratewayQR(String uuid, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 扫描网关二维码
     *
     * @param uuid
     * @param onAlinkResponseListener
     */
    void scanGrateway(String uuid, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * 获取门锁用户信息
     *
     * @param uuid
     * @param index
     * @param onAlinkResponseListener
     */
    void getLockUser(String uuid,int index, OnAlinkResponseListener onAlinkResponseListener);

    /**
     * These are sent as the TransitoryRequest method and passed back unchanged to
     * OnAlinkResponseListener. A listener shared between calls can therefore tell replies apart by
     * comparing the method against these constants.
     */
    String METHOD_GRATEWAY_LIST = "mtop.openalink.app.core.devices.getbyuser";
    String METHOD_PRODUCT_LIST = "mtop.openalink.app.product.list";
    String METHOD_DEVICE_INFOLIST = "mtop.openalink.home.device.infolist";
    /**
     * One method serves several remote services, and the "service" parameter selects which:
     * PermitJoin for deviceConnect, RemoveDevice for deleteLock. Call-specific values go in "args"
     * as a JSON string.
     */
    String METHOD_REQUEST_REMOTE_SERVICE = "mtop.openalink.app.core.device.requestremoteservice";
    /**
     * Open-door records use this method; the actual query travels as a JSON string in the
     * "queryMap" parameter.
     */
    String METHOD_OPEN_DOOR_RECORD = "mtop.openalink.dc.dynamicdata.get";
    String METHOD_DEVICE_UPDATE_INFO = "mtop.openalink.app.core.device.update.info";
    String METHOD_DEVICE_DETAIL = "mtop.openalink.app.core.device.getdetail";
    /**
     * Only the gateway uuid is sent as a parameter.
     */
    String METHOD_DEVICE_GRATEWAY_UNBIND = "mtop.openalink.app.core.user.unbinddevice";
    String METHOD_SHARE_GRATEWAY = "mtop.openalink.app.core.user.saveqr";
    String METHOD_SCAN_GRATEWAY = "mtop.openalink.app.core.user.scanqr";
    /**
     * Needs a "dataKey" parameter, such as "User3" from getLockUser, to choose what is read.
     */
    String METHOD_PRIVATE_DATA = "mtop.openalink.app.core.device.privatedata.retrieve";
}
