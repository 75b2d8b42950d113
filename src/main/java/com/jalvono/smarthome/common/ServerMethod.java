package com.jalvono.smarthome.common;

/**
 * 服务器Api Method.
 *
 */
public class ServerMethod {
    /** 海康设备开锁记录 */
    public static final String METHOD_HIK_RECORDLOG = "iot.hikIpc.recordIpcOpenLog";
    /** 获取海康设备列表 */
    public static final String METHOD_HIK_IPC = "iot.hikIpc.queryHikIpcPowerListByUid";
    /** 添加AJB设备 */
    public static final String METHOD_ADD_AJBDEVICE = "smarthome.deviceOperation.addAjbDevice";
    /** 删除AJB设备 */
    public static final String METHOD_DELETE_AJBDEVICE = "smarthome.deviceOperation.deleteAjbDevice";

    /** 添加TC设备 */
    public static final String METHOD_TC_ADD_DEVICE = "smarthome.deviceOperation.addTcDevice";
    /**删除TC设备*/
    public static final String METHOD_TC_DELETE_DEVICE = "smarthome.deviceOperation.deleteTcDevice";
    /**查询TC设备*/
    public static final String METHOD_TC_DEVICE_INFO = "smarthome.deviceQuery.queryTcDevice";
    /**获取TC电视的控制Key*/
    public static final String METHOD_TC_GET_INFTVKEYS = "smarthome.deviceQuery.getInfTvKeys";
    /**获取TC红外DVD的控制key*/
    public static final String METHOD_TC_GET_INFDVDKEYS = "smarthome.deviceQuery.getInfDvdKeys";
    /**获取TC Telecontroller权限按键*/
    public static final String METHOD_TC_GET_INFTELEONEKEYS = "smarthome.deviceQuery.getInfTeleOneKeys";

    /**获取TC 非权限按键*/
    public static final String METHOD_TC_GET_INFTELETWOKEYS = "smarthome.deviceQuery.getInfTeleTwoKeys";
    /**获取TC机顶盒的key*/
    public static final String METHOD_TC_GET_INFTOPBOXKEYS = "smarthome.deviceQuery.getInfTopboxKeys";
    /**获取TC空调的key*/
    public static final String METHOD_TC_GET_INFAIRKEYS = "smarthome.deviceQuery.getInfAirKeys";


    /**TC设备名称修改*/
    public static final String METHOD_TC_UPDATE_NAME = "smarthome.deviceSet.setTcDeviceName";

    /**TC窗帘控制*/
    public static final String METHOD_TC_SET_CURTAIN = "smarthome.deviceSet.setCurtain";
    /**TC红外DVD控制*/
    public static final String METHOD_TC_SET_INFDVD = "smarthome.deviceSet.setInfDvd";
    /**TC照明控制*/
    public static final String METHOD_TC_SET_LIGHTCONTROL = "smarthome.deviceSet.setLightControl";
    /**TC插座控制*/
    public static final String METHOD_TC_SET_OUTLET = "smarthome.deviceSet.setOutlet";
    /**TC权限红外控制*/
    public static final String METHOD_TC_SET_INFTELEONE = "smarthome.deviceSet.setInfTeleOne";
    /**TC机顶盒红外控制*/
    public static final String METHOD_TC_SET_INFTOPBOX = "smarthome.deviceSet.setInfTopbox";
    /**TC非权限红外控制*/
    public static final String METHOD_TC_SET_INFTELETWO = "smarthome.deviceSet.setInfTeleTwo";
    /**TC空调控制*/
    public static final String METHOD_TC_SET_INFAIR = "smarthome.deviceSet.setInfAir";
    /**TC电视红外控制*/
    public static final String METHOD_TC_SET_INFTV = "smarthome.deviceSet.setInfTv";

    /**学习TC电视红外对码*/
    public static final String METHOD_TC_LEARN_INFTVKEY = "smarthome.deviceOperation.learnInfTvKey";
    /**学习TC红外DVD对码*/
    public static final String METHOD_TC_LEARN_INFDVDKEY = "smarthome.deviceOperation.learnInfDvdKey";
    /**学习TC权限对码*/
    public static final String METHOD_TC_LEARN_INFTELEONEKEY = "smarthome.deviceOperation.learnInfTeleOneKey";
    /**学习TC机顶盒对码*/
    public static final String METHOD_TC_LEARN_INFTOPBOXKEY = "smarthome.deviceOperation.learnInfTopboxKey";
    /**学习TC非权限设备对码*/
    public static final String METHOD_TC_LEARN_LEARNINFTELETWOKEY = "smarthome.deviceOperation.learnInfTeleTwoKey";
    /**学习TC空调对码*/
    public static final String METHOD_TC_LEARN_INFAIRKEY = "smarthome.deviceOperation.learnInfAirKey";

}
