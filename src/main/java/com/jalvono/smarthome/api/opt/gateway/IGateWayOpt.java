/*
 * Declares what a gateway driver implements: LAN discovery, joining a Wi-Fi network, switching the
 * add (trigger) mode, changing the gateway's Wi-Fi password, listing sub-devices, and managing
 * scenes and scene linkages. Capability checks return a boolean directly. Action methods instead
 * take a listener and return nothing, so results and item lists come back only through
 * OnSmartDeviceOptListener or OnDeviceGetListener. Linkage methods take the parent scene as well
 * as the gateway.
 */
package com.jalvono.smarthome.api.opt.gateway;

import com.jalvono.smarthome.api.model.gateway.GateWay;
import com.jalvono.smarthome.api.model.gateway.Scene;
import com.jalvono.smarthome.api.model.gateway.SceneLinkage;
import com.jalvono.smarthome.api.model.subdevice.SubDevice;
import com.jalvono.smarthome.api.opt.ISmartDeviceOpt;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;

/**
 * Description: 网关的接口
 */

public interface IGateWayOpt extends ISmartDeviceOpt {
    // 网关本身的操作---------------------------------------------------------------------------------

    /**
     * 是否支持局域网搜索
     *
     * @return
     */
    boolean canLanSearch();

    /**
     * 局域网搜索
     *
     * @param listener
     */
    void startLanSearch(OnDeviceGetListener<GateWay> listener);

    /**
     * 连接网络
     *
     * @param gateWay  网关实体
     * @param ssid     网络名称
     * @param pwd      网络密码
     * @param listener
     */
    void connectNetwork(GateWay gateWay, String ssid, String pwd, OnSmartDeviceOptListener listener);

    /**
     * 是否支持触发模式开启关闭
     *
     * @return
     */
    boolean canSetAddMode(GateWay gateWay);

    /**
     * (开启关闭)触发模式，例如开启虚拟网关，从而可以添加虚拟设备，就不需要通过按键触发才能添加虚拟设备
     *
     * @param isAdd 是否开启触发模式
     */
    void setAddMode(GateWay gateWay, boolean isAdd, OnSmartDeviceOptListener listener);

    /**
     * 是否可以修改Wifi密码
     *
     * @param gateWay
     * @return
     */
    boolean canUpdateWifiPwd(GateWay gateWay);

    /**
     * 修改网关WIFI的密码
     *
     * @param gateWay
     * @param listener
     */
    void udpateWifiPwd(GateWay gateWay, OnSmartDeviceOptListener listener);

    // 子设备操作---------------------------------------------------------------------------------

    /**
     * 获取网关下所有子设备
     */
    void getGatewaySubDevices(GateWay gateWay, OnDeviceGetListener<SubDevice> listener);

    // 场景操作----------------------------------------------------------------------------

    /**
     * 是否可以对场景进行管理
     *
     * @return
     */
    boolean canSceneCtr(GateWay gateWay);

    /**
     * 对场景的增删改查
     */
    void updateScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener);

    /**
     * Same gateway, scene and listener shape as updateScene; the Scene passed names the one to
     * remove.
     */
    void deleteScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener);

    /**
     * The Scene to add is passed whole; any outcome comes back through the listener, not a return
     * value.
     */
    void addScene(GateWay gateWay, Scene scene, OnSmartDeviceOptListener listener);

    /**
     * 获取网关下所有的场景
     *
     * @param gateWay
     */
    void getGatewayScenes(GateWay gateWay, OnDeviceGetListener<Scene> listener);
    // 场景联动操作-------------------------------------------------------------------------

    /**
     * 是否可以对场景联动进行管理
     *
     * @return
     */
    boolean canSceneLinkageCtr(GateWay gateWay, Scene scene);

    /**
     * 对场景联动的增删改查操作
     */
    void updateSceneLinkage(GateWay gateWay, Scene scene,SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener);

    /**
     * Needs the owning scene as well as the linkage itself.
     */
    void deleteSceneLinkage(GateWay gateWay, Scene scene,SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener);

    /**
     * Adds a linkage under the given scene of the given gateway.
     */
    void addSceneLinkage(GateWay gateWay, Scene scene,SceneLinkage sceneLinkage, OnSmartDeviceOptListener listener);

    /**
     * Lists the linkages of one scene, delivered through an OnDeviceGetListener typed to
     * SceneLinkage.
     */
    void getSceneLinkages(GateWay gateWay, Scene scene,OnDeviceGetListener<SceneLinkage> listener);

    /**
     * 控制场景
     * @param gateWay
     * @param scene
     * @param listener
     */
    void controlScene(GateWay gateWay,Scene scene,OnSmartDeviceOptListener listener);
}
