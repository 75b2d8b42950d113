/*
 * Gives infrared remote drivers do-nothing defaults for IInfraredOpt, so a subclass overrides only
 * what it supports. canLanSearch returns false and every other method has an empty body, so none
 * of the listeners passed in are called. No remotes or keys are delivered, and learning or sending
 * a key reports nothing.
 */
package com.jalvono.smarthome.api.opt.infrared;

import com.jalvono.smarthome.api.model.infrared.Infrared;
import com.jalvono.smarthome.api.model.infrared.RemoteControl;
import com.jalvono.smarthome.api.model.infrared.RemoteControlKey;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.SmartDeviceOpt;

/**
 * Description: 遥控器操作的基类
 */

public abstract class BaseInfraredOpt extends SmartDeviceOpt implements IInfraredOpt {
    /**
     * 是否支持局域网搜索
     *
     * @return
     */
    @Override
    public boolean canLanSearch() {
        // Defaults to false for any device; startLanSearch's default likewise ignores its
        // listener.
        return false;
    }

    /**
     * 局域网搜索
     * @param listener
     */
    @Override
    public void startLanSearch(OnDeviceGetListener<Infrared> listener) {

    }

    /**
     * 获取所有的遥控器
     */
    @Override
    public void getRemoteControl(OnDeviceGetListener<RemoteControl> listener) {

    }

    /**
     * 获取某个遥控器下的所有控制按键
     */
    @Override
    public void getRemoteControlKey(RemoteControl remoteControl, OnDeviceGetListener<RemoteControlKey> listener) {

    }

    /**
     * 学习某个控制按键的红外码
     *
     * @param remoteControlKey
     * @param listener
     */
    @Override
    public void remoteControlKeyLearn(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener listener) {

    }

    /**
     * 控制某个按键
     *
     * @param remoteControlKey
     */
    @Override
    public void remoteControlKeyCtr(RemoteControl remoteControl, RemoteControlKey remoteControlKey, OnSmartDeviceOptListener listener) {

    }
}
