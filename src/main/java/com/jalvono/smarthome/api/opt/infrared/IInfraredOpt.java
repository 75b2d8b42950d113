package com.jalvono.smarthome.api.opt.infrared;

import com.jalvono.smarthome.api.model.infrared.Infrared;
import com.jalvono.smarthome.api.model.infrared.RemoteControl;
import com.jalvono.smarthome.api.model.infrared.RemoteControlKey;
import com.jalvono.smarthome.api.opt.ISmartDeviceOpt;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;

/**
 * Description: 遥控器的接口
 */

public interface IInfraredOpt extends ISmartDeviceOpt {
    /**
     * 是否支持局域网搜索
     *
     * @return
     */
    boolean canLanSearch();
    /**
     * 局域网搜索
     * @param listener
     */
    void startLanSearch(OnDeviceGetListener<Infrared> listener);

    /**
     * 获取所有的遥控器
     */
    void getRemoteControl(OnDeviceGetListener<RemoteControl> listener);

    /**
     * 获取某个遥控器下的所有控制按键
     */
    void getRemoteControlKey(RemoteControl remoteControl, OnDeviceGetListener<RemoteControlKey> listener);

    /**
     * 学习某个控制按键的红外码
     *
     * @param remoteControlKey
     * @param listener
     */
    void remoteControlKeyLearn(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener listener);

    /**
     * 控制某个按键
     *
     * @param remoteControlKey
     */
    void remoteControlKeyCtr(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener listener);
}
