/*
 * Defines the callback contract for AJBManager requests. The type argument is one of the constants
 * below and names the operation that finished. A failure carries an SDK error code instead of
 * data.
 */
package com.mobile.community.manager.smartLife.norvivik;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAJBCallable {
    int LOGIN = 1;
    int CHECK_UPGRADE = 2;
    int CHECK_IPC_ONLINE = 3;
    int BIND_IPC = 4;
    int UNBIND_IPC = 5;
    int GET_IPC_LIST = 6;
    int BIND_SENSORS = 7;
    int UNBIND_SENSORS = 8;
    int GET_SENSORS_BY_IPCID = 9;
    int GET_DEVICE_EVENT = 10;
   int UPDATE_IPC_INFO=11;
   int UPDATE_SENSORS_NAME=12;
   int UPDATE_IPC_TIMEZONE=13;
    int SENSORS_CONTROL=14;
    int GET_ROOM_DEVICE=15;
    int OPEN_SCENCE=16;
    int ADD_SCENCE=17;
    int DEL_SCENCE=18;
    int GET_ALL_SCENCE=19;
    int GET_SCENCE_INFO=20;
   int EDIT_SCENCE=21;
   int UPGRADE_IPC=22;
   int IPC_AGAINST=23;
   int IPC_MOTION_DETECT=24;
    int IPC_GET_WIFI=25;
    int IPC_SET_WIFI=26;
    int IPC_WIFI_SCANNING=27;
    int GET_ROOM_DEVICE_STATUS=28;

    /**
     * Because retention is SOURCE, the annotation only marks type parameters for readers and tools
     * and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AJBMethodType {

    }

    void onAJBSuccess(@AJBMethodType int type, Object... data);

    void onAJBFailure(@AJBMethodType int type, int errorCode);
}
