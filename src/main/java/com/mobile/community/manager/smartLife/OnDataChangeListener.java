/*
 * Contract for receivers of DataChangeListenerMgr broadcasts, plus the int event types they switch
 * on.
 */
package com.mobile.community.manager.smartLife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnDataChangeListener {

    /**
     * Event types are grouped by leading hex digit: 0x1 for AJB, 0x2 for EZ, 0x3 for Alink_YT and
     * 0x4 for TC, so no value is shared between groups.
     */
    int EZ_DEVICE_ADD_REMOVE = 0x2001; //绑定或解绑一个设备

    // 天创设备
    int TC_DELETE_GATEWAY = 0x4001;     //天创删除网关
    int TC_GATEWAY_UPDATE_NAME = 0x4002;//天创修改网关名字
    int TC_ADD_GATEWAY = 0x4003;        // 天创添加网关
    int TC_ADD_CAMERA = 0x4004;          // 天创网关中添加摄像机
    int TC_DELETE_CAMERA = 0x4005;        //天创网关中删除摄像机

    int TC_REFRESH_NOTIFY = 0x4006;        //天创刷新通知

    int TC_DESTORY = 0x4007;              // 天创销毁网关
    int TC_DEVICE_CONTROL = 0x4008;      //控制 msgId message
    int TC_DEVICE_UPDATE_NAME = 0x4009;    // 天创设备修改名字
    int TC_DELETE_DEVICE = 0x400A;         // 删除指定设备
    int TC_KEY_LEARN = 0x400B;          //主机学习中

    int AJB_BIND_IPC = 0x1001;                   //绑定ipc
    int AJB_UNBIND_IPC = 0x1002;                   //解绑ipc
    int AJB_BIND_SENSOR = 0x1003;                   //绑定sensor
    int AJB_UNBIND_SENSOR = 0x1004;                   //解绑sensor
    int AJB_UPDATE_IPC_INFO = 0x1005;                   //更新ipc名字地址
    int AJB_UPDATE_SENSORS_NAME = 0x1006;               //更新传感器名字
    int AJB_USER_OFFLINE = 0x1007;                      //踢除用户
    int AJB_EDIT_SCENCE = 0x1008;//编辑场景
    int AJB_IPC_AGAINST = 0x1009;

    int AJB_IPC_WIFI_CHANGE = 0x100A;

    int Alink_YT_BIND = 0x3001;//绑定
    int Alink_YT_UNBIND = 0x3002;//解绑
    int Alink_YT_DEVICE_NAME_CHANGE = 0x3003;//名称改变


    /**
     * What obj holds, and how many entries it has, is set by whoever calls notifyDataChanged for
     * that type; it may be empty.
     */
    void onDataChange(@DataChangeType int type, Object... obj);


    /**
     * Source-only marker that lists no allowed values, so any int is accepted wherever it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DataChangeType {
    }
}
