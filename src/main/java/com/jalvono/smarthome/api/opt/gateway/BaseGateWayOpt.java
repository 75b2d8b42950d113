/*
 * Gives gateway drivers default implementations of every IGateWayOpt method, so a subclass
 * overrides only what its hardware supports. Each can... check returns false and each action
 * method has an empty body, so any listener passed in is never called and no sub-devices, scenes
 * or linkages are delivered. A subclass that overrides an action should also override the matching
 * check, since the default keeps reporting false.
 */
package com.jalvono.smarthome.api.opt.gateway;

import com.jalvono.smarthome.api.model.gateway.GateWay;
import com.jalvono.smarthome.api.model.gateway.Scene;
import com.jalvono.smarthome.api.model.gateway.SceneLinkage;
import com.jalvono.smarthome.api.model.subdevice.SubDevice;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.SmartDeviceOpt;

/**
 * Description:网关操作的基类
 */

public abstract class BaseGateWayOpt extends SmartDeviceOpt implements IGateWayOpt {

    /**
     * 是否支持局域网搜索
     *
     * @return
     */
    @Override
    public boolean canLanSearch() {
        // Returns false for every gateway; startLanSearch below does nothing either.
        return false;
    }

    /**
     * 局域网搜索
     *
     * @param listener
     */
    @Override
    public void startLanSearch(OnDeviceGetListener<GateWay> listener) {

    }

    /**
     * 连接网络
     *
     * @param ssid
     * @param listener
     */
    @Override
    public void connectNetwork(GateWay gateWay, String ssid, String pwd, OnSmartDeviceOptListener listener) {

    }

    /**
     * 是否支持触发模式开启关闭
     *
     * @return
     */
    @Override
    public boolean canSetAddMode(GateWay gateWay) {
        // Defaults to false, and setAddMode's default ignores isAdd and never calls its listener.
        return false;
    }

    /**
     * (开启关闭)触发模式，例如开启虚拟网关，从而可以添加虚拟设备，就不需要通过按键触发才能添加虚拟设备
     *
     * @param isAdd 是否开启触发模式
     */
    @Override
    public void setAddMode(GateWay gateWay, boolean isAdd, OnSmartDeviceOptListener listener) {

    }

    /**
     * 是否可以修改Wifi密码
     *
     * @param gateWay
     * @return
     */
    @Override
    public boolean canUpdateWifiPwd(GateWay gateWay) {
        // Defaults to false; udpateWifiPwd's default does nothing with the gateway or the
        // listener.
        return false;
    }

    /**
     * 修改网关WIFI的密码
     *
     * @param gateWay
     * @param listener
     */
    @Override
    public void udpateWifiPwd(GateWay gateWay, OnSmartDeviceOptListener listener) {

    }

    /**
     * 获取网关下所有子设备
     */
    @Override
    public void getGatewaySubDevices(GateWay gateWay, OnDeviceGetListener<SubDevice> listener) {

    }

    /**
     * 是否可以对场景进行管理
     *
     * @return
     */
    @Override
    public boolean canSceneCtr(GateWay gateWay) {
        // Defaults to false, matching the scene methods below, whose defaults all do nothing.
        return false;
    }

    // 场景操作----------------------------------------------------------------------------

    /**
     * 对场景的增删改查
     */
    @Override
    public void updateScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default: the scene is not removed and the listener is not called.
     */
    @Override
    public void deleteScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default, like deleteScene: no scene is added and no result is reported.
     */
    @Override
    public void addScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default: the listener receives no scenes.
     */
    @Override
    public void getGatewayScenes(GateWay gateWay, OnDeviceGetListener<Scene> listener) {

    }

    // 场景联动操作-------------------------------------------------------------------------

    /**
     * 是否可以对场景联动进行管理
     *
     * @return
     */
    @Override
    public boolean canSceneLinkageCtr(GateWay gateWay, Scene scene) {
        // Defaults to false for every gateway and scene pair; the scene argument is not looked at.
        return false;
    }

    /**
     * 对场景联动的增删改查操作
     */
    @Override
    public void updateSceneLinkage(GateWay gateWay, Scene scene, SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default, like the scene versions: the linkage is left in place and the listener is not
     * called.
     */
    @Override
    public void deleteSceneLinkage(GateWay gateWay, Scene scene, SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default: nothing is added under the scene.
     */
    @Override
    public void addSceneLinkage(GateWay gateWay, Scene scene, SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener) {

    }

    /**
     * Empty default: no linkages reach the listener.
     */
    @Override
    public void getSceneLinkages(GateWay gateWay, Scene scene, OnDeviceGetListener<SceneLinkage> listener) {

    }

    /**
     * 控制场景
     * @param gateWay
     * @param scene
     * @param listener
     */
    @Override
    public void controlScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener) {

    }
}
