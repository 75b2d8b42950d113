/*
 * Serves as a single entry point for talking to gateways over UDP. init stores the settings and
 * builds the UDP service, and startService opens it. Each public request method then builds a
 * request object with the shared gateway port and timeout and sends it, but only while the service
 * is started. Replies come back through onReceive, which reads a type field from each packet and
 * posts a numbered Message on MessageBus. A connectivity monitor restarts the UDP service each
 * time the network reconnects.
 */
package com.brirolor.areasdk.context;

import android.content.Context;
import android.os.Handler;

import com.brirolor.areasdk.constant.CommandCode;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.event.MessageBus;
import com.brirolor.areasdk.network.ConnectionMonitor;
import com.brirolor.areasdk.wifi.connect.WifiConnector;
import com.brirolor.areasdk.protocol.UdpProtocol;
import com.brirolor.areasdk.protocol.UdpService;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.request.AddDevice;
import com.brirolor.areasdk.request.AddDeviceLinkageRequest;
import com.brirolor.areasdk.request.AddDoorLockKeyRequest;
import com.brirolor.areasdk.request.AddRoomCommand;
import com.brirolor.areasdk.request.AddSceneCommand;
import com.brirolor.areasdk.request.AddTimedTaskTask;
import com.brirolor.areasdk.request.CheckPasswordCommand;
import com.brirolor.areasdk.request.ClearKeyRequest;
import com.brirolor.areasdk.request.ControlDevice;
import com.brirolor.areasdk.request.ControlSceneCommand;
import com.brirolor.areasdk.request.DeleteDeviceLinkageRequest;
import com.brirolor.areasdk.request.DeleteDevice;
import com.brirolor.areasdk.request.DeleteDoorLockPasswordRequest;
import com.brirolor.areasdk.request.DeleteRoomCommand;
import com.brirolor.areasdk.request.DeleteSceneTask;
import com.brirolor.areasdk.request.DeleteTimedTask;
import com.brirolor.areasdk.request.DoorLockAlarmLinkageRequest;
import com.brirolor.areasdk.request.DoorLockOpenLinkageRequest;
import com.brirolor.areasdk.request.DoubleSetRequest;
import com.brirolor.areasdk.request.EditAlarmDeviceRequest;
import com.brirolor.areasdk.request.EditDevice;
import com.brirolor.areasdk.request.EditDeviceLinkageRequest;
import com.brirolor.areasdk.request.EditDoorLockKeyRequest;
import com.brirolor.areasdk.request.EditInfraredKeyRequest;
import com.brirolor.areasdk.request.EditInfraredRequest;
import com.brirolor.areasdk.request.EditMachineNameRequest;
import com.brirolor.areasdk.request.EditRoomCommand;
import com.brirolor.areasdk.request.EditSceneTask;
import com.brirolor.areasdk.request.EditScenePanelTask;
import com.brirolor.areasdk.request.EditTimedTask;
import com.brirolor.areasdk.request.GetVersionRequest;
import com.brirolor.areasdk.request.LearnKeyRequest;
import com.brirolor.areasdk.request.MachineConfigRequest;
import com.brirolor.areasdk.request.MachineUpdateTask;
import com.brirolor.areasdk.request.SearchAlarmDevice;
import com.brirolor.areasdk.request.SearchDeviceAndRoomListTask;
import com.brirolor.areasdk.request.SearchDeviceLinkageRequest;
import com.brirolor.areasdk.request.SearchDeviceListRequest;
import com.brirolor.areasdk.request.SearchDoorLockKeysRequest;
import com.brirolor.areasdk.request.SearchDoorLockPasswordsRequest;
import com.brirolor.areasdk.request.SearchInfraredGatewayRequest;
import com.brirolor.areasdk.request.SearchInfraredKeyRequest;
import com.brirolor.areasdk.request.SearchInfraredRequest;
import com.brirolor.areasdk.request.SearchLearnedKeyRequest;
import com.brirolor.areasdk.request.SearchMachineRequest;
import com.brirolor.areasdk.request.SearchRoomCommand;
import com.brirolor.areasdk.request.SearchSceneLinkageTask;
import com.brirolor.areasdk.request.SearchSceneTask;
import com.brirolor.areasdk.request.SearchTimedTask;
import com.brirolor.areasdk.request.SendKeyRequest;
import com.brirolor.areasdk.request.SetCenterAirAddress;
import com.brirolor.areasdk.request.SetCenterAirCount;
import com.brirolor.areasdk.request.SetSceneLinkageTask;
import com.brirolor.areasdk.request.ToAddDeviceStatusRequest;
import com.brirolor.areasdk.request.ToQuitAddDeviceStatusRequest;
import com.brirolor.areasdk.sdk.bean.AlarmDevice;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import com.brirolor.areasdk.sdk.bean.InfraredKey;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.AddDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.AddDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.AddDoorLockKeyCallBack;
import com.brirolor.areasdk.sdk.callback.AddRoomCallBack;
import com.brirolor.areasdk.sdk.callback.AddSceneCallBack;
import com.brirolor.areasdk.sdk.callback.AddTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.CheckPasswordCallBack;
import com.brirolor.areasdk.sdk.callback.ClearKeyCallBack;
import com.brirolor.areasdk.sdk.callback.ControlDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.ControlSceneCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDoorLockPasswordCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteRoomCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteSceneCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.DoorLockAlarmLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DoorLockOpenLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DoubleSetCallBack;
import com.brirolor.areasdk.sdk.callback.EditAlarmDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.EditDoorLockKeyCallBack;
import com.brirolor.areasdk.sdk.callback.EditInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.EditKeyCallBack;
import com.brirolor.areasdk.sdk.callback.EditMachineNameCallBack;
import com.brirolor.areasdk.sdk.callback.EditRoomCallBack;
import com.brirolor.areasdk.sdk.callback.EditSceneCallBack;
import com.brirolor.areasdk.sdk.callback.EditScenePanelCallBack;
import com.brirolor.areasdk.sdk.callback.EditTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.GetVersionCallBack;
import com.brirolor.areasdk.sdk.callback.LearnKeyCallBack;
import com.brirolor.areasdk.sdk.callback.MachineConfigCallBack;
import com.brirolor.areasdk.sdk.callback.SearchAlarmDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceAndRoomListCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceListCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockKeysCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockPasswordsCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredGatewayCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SearchLearnedKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.SearchRoomCallBack;
import com.brirolor.areasdk.sdk.callback.SearchSceneCallBack;
import com.brirolor.areasdk.sdk.callback.SearchSceneLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.SendKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SetCenterAirAddressCallBack;
import com.brirolor.areasdk.sdk.callback.SetCenterAirCountCallBack;
import com.brirolor.areasdk.sdk.callback.SetSceneLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.ToAddDeviceStatusCallBack;
import com.brirolor.areasdk.sdk.callback.ToQuitAddDeviceStatusCallBack;
import com.brirolor.areasdk.sdk.callback.UpdateVersionCallBack;
import com.brirolor.areasdk.sdk.callback.WifiConnectCallBack;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * A lazily built singleton that the UDP service calls back through onReceive. All request objects
 * receive this instance as their first argument. init must run before startService, and
 * startService before any request method does anything.
 */
public class AreaService implements UdpService.Listener {

    /**
     * 监听网络连接
     */
    private ConnectionMonitor connectionMonitor;

    /**
     * Created once by the first init and kept across later inits. Each init only resets its port
     * and stops it. startService and stopService start and stop it.
     */
    private UdpService udpServer;

    /**
     * Holds the application context rather than the caller's context, so a short-lived screen
     * passed to init is not kept alive. The monitor is registered and unregistered against it.
     */
    private Context appContext;
    /**
     * 任务超时
     */
    private long timeout;
    /**
     * Built with the no-argument Handler constructor, so it attaches to the Looper of the thread
     * that calls init. On a thread without a Looper, that constructor throws, and init fails
     * before it sets initialized.
     */
    public static class MainHandler extends Handler {
        MainHandler() {
        }
    }

    /**
     * Null until the first init, then replaced by a new handler on every init. Code that cached an
     * older reference keeps the older handler.
     */
    public MainHandler handler;

    /**
     * Becomes true only in startService, after udpServer.start returns. Because startService first
     * passes checkInit, started true also means init has run. Every request method tests it and
     * silently does nothing while it is false.
     */
    private boolean started;

    /**
     * Set at the very end of init. Only checkInit reads it, so startService and stopService throw
     * until init has finished once.
     */
    private boolean initialized;
    /**
     * Every request is sent to this port, 7800 unless setGateway changes it. The port passed to
     * init only configures udpServer. updateVersion also passes this value to the upgrade task.
     */
    private int port = 7800;

    /**
     * Where searchMachine sends its discovery packet: the broadcast address unless setGateway
     * points it at one gateway (a test's stand-in on 127.0.0.1).
     */
    private String searchHost = "255.255.255.255";

    /**
     * The local port init binds instead of the one it is given (0: any free port), so that two runs
     * on one machine don't both bind 7800; below 0, init's port is bound.
     */
    private int localPort = -1;

    /**
     * 添加设备的任务
     */
    private AddDevice addDeviceTask;

    /**
     * 升级的任务
     */
    private MachineUpdateTask upgradeTask;

    /**
     * Replaced by a fresh UdpProtocol on every init, so anything it held before is dropped.
     * Request objects can reach it through getDataCache.
     */
    private UdpProtocol dataCache;

    /**
     * Holder-class singleton: the JVM builds INSTANCE the first time getInstance touches this
     * class. Class initialisation makes that happen once, even when several threads call at the
     * same time.
     */
    private static class InstanceHolder {

        private static final AreaService INSTANCE = new AreaService();
    }

    /**
     * Always returns the same instance. Its fields stay unset until init is called.
     */
    public static AreaService getInstance() {

        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to get the service.
     */
    private AreaService() {

    }

    /**
     * Called from every startService. The monitor and its listener are built only once, but
     * register runs on each call. This is balanced by stopService, which unregisters whenever a
     * monitor exists.
     */
    private void startMonitor() {

        if (connectionMonitor == null) {
            connectionMonitor = new ConnectionMonitor();
            // The listener reacts only to reconnection. On disconnection started stays true, and
            // requests keep being sent.
            connectionMonitor.setConnectionListener(new ConnectionMonitor.ConnectionListener() {
                @Override
                public void onDisconnected() {

                }

                @Override
                public void onConnected() {

                    // 重连服务端口
                    stopService();
                    try {
                        startService();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        connectionMonitor.register(appContext);
    }

    /**
     * Either returns true or throws, so callers that write if (checkInit()) always run their body
     * once init has completed.
     */
    private boolean checkInit() {

        if (!initialized) {
            throw new RuntimeException("use AreaNetClient.init() first");
        }

        return true;
    }

    /**
     * Sends a discovery request with the given wait time, and only while started. A timeout of 0
     * passes the check; only negative values throw.
     */
    public void searchMachine(long timeout, SearchMachineCallBack callback) {

        if (timeout < 0) {
            throw new RuntimeException("searchMachine waitTime mast > 0");
        }

        if (isStarted()) {
            // The request receives this service, so it can read the search host and gateway port
            // that setGateway configures.
            new SearchMachineRequest(this, timeout, callback).send();
        }
    }

    /**
     * 初始化
     *
     * @param context 应用的上下文
     * @param port 端口
     * @param timeout 超时时间
     */
    public void init(Context context, int port, long timeout) {

        // Checked before any state changes, so a port of 0 or less leaves an earlier configuration
        // untouched.
        if (port <= 0) {
            throw new RuntimeException("port must > 0");
        }

        appContext = context.getApplicationContext();

        this.timeout = timeout;

        if (udpServer == null) {
            udpServer = new UdpService(this);
        }

        // setLocalPort takes precedence here. A localPort of 0 binds any free port, while the
        // default of -1 falls back to the port argument. Either way, the destination port for
        // requests stays the separate port field.
        udpServer.setPort(localPort >= 0 ? localPort : port);
        // Stops the socket unconditionally, even when the service was never started. The started
        // check below then also unregisters the monitor and clears started.
        udpServer.stop();
        if (started) {
            stopService();
        }

        dataCache = new UdpProtocol();

        handler = new MainHandler();

        // Set last, so a constructor that throws above leaves the service uninitialised and
        // startService still refuses to run.
        initialized = true;
    }

    /**
     * Hands Wi-Fi provisioning to the shared WifiConnector, but only while started. When stopped,
     * the callback is never passed on.
     */
    public void connectWifi(Context context,
                            String wifiSSID, String wifiPwd,
                            WifiConnectCallBack callback) throws SocketException, UnknownHostException {

        if (isStarted()) {
            WifiConnector.getInstance().connectWifi(context, wifiSSID, wifiPwd, callback);
        }
    }

    /**
     * Runs for every packet that udpServer delivers. Packets shorter than 12 bytes are dropped.
     * Each branch also checks its own minimum length, so a known type that is too short matches no
     * branch and posts nothing. Example: a 15-byte packet of type 20 fails the 20-byte check and
     * falls through every other branch.
     */
    @Override
    public void onReceive(ReceivedData data) {

        System.out.println("AreaService: " + "disposeUdpData: " + data);

        int cmd;
        Message msg = null;

        byte[] dataB = data.getData();
        if (dataB == null || dataB.length < 12) {
            return;
        }
        // The packet type is read at byte offset 8, and each branch below dispatches on it. The
        // 12-byte minimum above makes this read possible.
        int operation = com.brirolor.areasdk.util.ByteUtils.readIntAt(dataB, 8);
        System.out.println("AreaService: packetType = " + operation);

        if (operation == 20 && dataB.length >= 20) {
            // A command packet carries its command code at offset 16, which is why this branch
            // needs at least 20 bytes.
            cmd = com.brirolor.areasdk.util.ByteUtils.readIntAt(dataB, 16);
            System.out.println("AreaService: " + "cmd = " + cmd);

            // Each recognised command becomes a Message whose number differs from every other
            // number used in this method. A command not listed leaves msg null, and nothing is
            // posted.
            if (cmd == CommandCode.ELEC_RETROOM.getCode()) { // 房间信息返回
                msg = new Message(3, data);

            }else if (cmd == CommandCode.ELEC_RETDEVICE.getCode()) { // 设备信息返回
                msg = new Message(2, data);

            }else if (cmd == CommandCode.ELEC_RETSCENCE.getCode()) { // 情景信息返回
                msg = new Message(4, data);

            }else if (cmd == CommandCode.ELEC_RETSTATUS.getCode()) { // 状态信息返回
                msg = new Message(20, data);

            }else if (cmd == CommandCode.ELEC_RETACTISCENE.getCode()) {
                msg = new Message(21, data);

            }else if (cmd == CommandCode.ELEC_RETDOORKEYS.getCode()) { // 门锁密匙信息返回
                msg = new Message(37, data);

            }else if (cmd == CommandCode.ELEC_REKEYLABLE.getCode()) {
                msg = new Message(38, data);

            }else if (cmd == CommandCode.ELEC_REPWDS.getCode()) { // 门锁密码信息返回
                msg = new Message(39, data);

            }else if (cmd == CommandCode.ELEC_RETEMPPWD.getCode()) { // 临时密码返回
                msg = new Message(40, data);

            }else if (cmd == CommandCode.ELEC_REPWD.getCode()) {
                msg = new Message(41, data);

            }else if (cmd == CommandCode.ELEC_RESCENE.getCode()) {
                msg = new Message(42, data);

            }else if (cmd == CommandCode.ELEC_REALARM.getCode()) { // 报警信息返回
                msg = new Message(43, data);
            }

        }else if (operation == 525 && dataB.length >= 20) {

            // 去掉20字节的包头，再解析内层数据
            byte[] temp = new byte[dataB.length - 20];
            // Unwraps an envelope: everything after the 20-byte header becomes the new payload.
            // Example: a 60-byte type-525 packet yields a 40-byte inner packet, which is parsed
            // again from the top.
            System.arraycopy(dataB, 20, temp, 0, temp.length);
            // Replaces the payload inside the same ReceivedData object. The Message later posted
            // for the inner packet therefore carries the unwrapped bytes, not the envelope.
            data.setData(temp);
            // The inner packet goes through every check again, including the 12-byte minimum. An
            // inner packet that is itself type 525 is unwrapped again, 20 bytes at a time.
            onReceive(data);
            // Returns here because the recursive call has already posted any Message for the inner
            // packet.
            return;

        }else if (operation == 515 && dataB.length >= 16) {

            // The sub-tag sits at offset 12, and that read needs the 16-byte minimum checked just
            // above.
            int tag = com.brirolor.areasdk.util.ByteUtils.readIntAt(dataB, 12);
            System.out.println("AreaService: " + "tag =  " + tag);
            // Only tag 1 is recognised. Any other tag leaves msg null, so the packet is ignored.
            switch (tag) {

                case 1:
                    msg = new Message(1, data);

                    break;

            }

        }else if(operation == 36865 && dataB.length >= 16) { // 智能箱相关设置

            // The smart-box sub-command is read at offset 12, the same position as the tag of type
            // 515.
            int cmdZNBox = com.brirolor.areasdk.util.ByteUtils.readIntAt(dataB, 12);
            System.out.println("AreaService: " + "智能箱的相关设置  cmdZNBox=" + cmdZNBox);
            // Each listed sub-command maps to one Message number. Sub-commands not listed leave
            // msg null and are ignored.
            switch (cmdZNBox) {

                case 58:
                    msg = new Message(48, data);

                    break;

                case 48:
                    msg = new Message(27, data);

                    break;

                case 15:
                    msg = new Message(26, data);

                    break;

                case 13:
                    msg = new Message(28, data);

                    break;

                case 54:
                    msg = new Message(29, data);

                    break;

                case 19:
                    msg = new Message(24, data);

                    break;

                case 17:
                    msg = new Message(25, data);

                    break;

                case 23:
                    msg = new Message(5, data);

                    break;

                case 21:
                    msg = new Message(12, data);

                    break;

                case 5:
                    msg = new Message(6, data);

                    break;

                case 42:
                    msg = new Message(7, data);

                    break;

                case 11:
                    msg = new Message(8, data);

                    break;

                case 9:
                    msg = new Message(9, data);

                    break;

                case 1:
                    msg = new Message(10, data);

                    break;

                case 35:
                    msg = new Message(11, data);

                    break;

                case 52:
                    msg = new Message(15, data);

                    break;

                case 50:
                    msg = new Message(14, data);

                    break;

                case 27:
                    msg = new Message(22, data);

                    break;

                case 25:
                    msg = new Message(23, data);

                    break;

                case 41:
                    msg = new Message(31, data);

                    break;

                case 46:
                    msg = new Message(33, data);

                    break;

                case 59:
                    msg = new Message(35, data);

                    break;

                case 56:
                    msg = new Message(36, data);

                    break;

                case 61:
                    msg = new Message(44, data);

                    break;

                case 63:
                    msg = new Message(45, data);

                    break;

                case 65:
                    msg = new Message(46, data);

                    break;

                case 67:
                    msg = new Message(47, data);

                    break;

            }

        }else if(operation == 17) {

            // Type 17 needs only the common 12-byte minimum, so the whole packet is posted with no
            // further parsing.
            msg = new Message(30, data);

        }else if(operation == 1282) {

            // Like type 17, type 1282 is posted whole, with no length check beyond the first 12
            // bytes.
            msg = new Message(32, data);

        }

        // Posts nothing when no branch matched. Unknown traffic is therefore dropped without any
        // error.
        if (null != msg) {
            MessageBus.post(msg);
        }
    }

    /**
     * Keeps one AddDevice task for the life of the service, and only while started. A repeat call
     * reuses that task and swaps in the new callback rather than building a second task, then
     * registers it again.
     */
    public void addDevice(AddDeviceCallBack callback) {

        if (isStarted()) {
            if (addDeviceTask == null) {
                addDeviceTask = new AddDevice(this, callback);
            }else {
                addDeviceTask.setCallBack(callback);
            }

            // Runs on every call, including repeat calls that reuse the existing task.
            addDeviceTask.register();
        }
    }

    /**
     * Allows only one upgrade task at a time, and only while started. The gateway port is captured
     * when the task is built, so a later setGateway does not affect a running upgrade.
     */
    public void updateVersion(String localIp, File file, UpdateVersionCallBack callBack) {

        if (isStarted()) {
            // 前一个任务存在，则终止
            if (upgradeTask != null) {
                // Cancels the previous task, even one that has already finished, before the
                // reference is overwritten. This stops two upgrades from running side by side.
                upgradeTask.cancel();
            }

            upgradeTask = new MachineUpdateTask(this, localIp, port, file, callBack);
            upgradeTask.start();
        }
    }

    /**
     * Like each request method from here to editMachineName, it does nothing while stopped. In
     * that case no request is built and the callback is never called. Otherwise it builds a new
     * request with the current gateway port and the timeout from init, and sends it.
     */
    public void controlScene(String sn,
                             String accessToken,
                             int sceneNo,
                             ControlSceneCallBack callback) {

        if (isStarted()) {
            new ControlSceneCommand(this, sn, port,
                    accessToken, sceneNo, timeout, callback).send();
        }
    }

    /**
     * The scene linkage list is handed to the request as given, together with keyId, the area code
     * and the serial number.
     */
    public void setSceneLinkage(String sn,
                                String areaCode, int keyId,
                                List<SceneLinkage> sceneLinkageList,
                                SetSceneLinkageCallBack callBack) {

        if (isStarted()) {
            new SetSceneLinkageTask(this, sn,
                    port, areaCode, keyId,
                    sceneLinkageList, timeout, callBack).send();
        }
    }

    /**
     * The control type, unit number and status go unchanged to a new ControlDevice request, along
     * with the credentials, the port and the timeout.
     */
    public void controlDevice(String areaCode, String sn,
                              String accessToken,
                              int controlType, int unitNo,
                              int status,
                              ControlDeviceCallBack callBack) {

        if (isStarted()) {
            new ControlDevice(this, areaCode, port,
                    sn, accessToken, controlType,
                    unitNo, status, timeout, callBack).send();
        }
    }

    public void clearKey(String areaCode, String sn,
                         String accessToken, int controlId,
                         int mac, ClearKeyCallBack callBack) {

        if (isStarted()) {
            new ClearKeyRequest(this, areaCode, port,
                    sn, accessToken, controlId,
                    mac, timeout, callBack).send();
        }
    }

    /**
     * Same argument layout as clearKey and doubleSet: controlId and mac select the target on the
     * gateway identified by areaCode and sn.
     */
    public void deleteDoorLockPassword(String areaCode, String sn,
                                      String accessToken, int controlId,
                                      int mac, DeleteDoorLockPasswordCallBack callBack) {

        if (isStarted()) {
            new DeleteDoorLockPasswordRequest(this, areaCode, port,
                    sn, accessToken, controlId, mac,
                    timeout, callBack).send();
        }
    }

    public void doubleSet(String areaCode, String sn,
                          String accessToken, int controlId,
                          int mac, DoubleSetCallBack callBack) {

        if (isStarted()) {
            new DoubleSetRequest(this, areaCode, port,
                    sn, accessToken, controlId, mac,
                    timeout, callBack).send();
        }
    }

    public void editScenePanel(String areaCode, String sn,
                               String accessToken,
                               int sceneID, int customSceneID,
                               EditScenePanelCallBack callBack) {

        if (isStarted()) {
            new EditScenePanelTask(this, areaCode, port,
                    sn, accessToken, sceneID,
                    customSceneID, timeout, callBack).send();
        }
    }

    /**
     * Unlike its neighbours, this gets its request from LearnKeyRequest.obtain instead of a
     * constructor, and passes no timeout. The timeout from init therefore does not reach this
     * request through this call.
     */
    public void learnKey(String areaCode, String sn,
                         String accessToken, int controlId,
                         int mac, LearnKeyCallBack callBack) {

        if (isStarted()) {
            LearnKeyRequest.obtain(this, areaCode, port,
                    sn, accessToken, controlId,
                    mac, callBack).send();
        }
    }

    /**
     * controlCount goes through unchanged, and no range is checked here.
     */
    public void setCenterAirCount(String areaCode, String sn,
                                  String accessToken, int controlId,
                                  int controlCount, SetCenterAirCountCallBack callBack) {

        if (isStarted()) {
            new SetCenterAirCount(this, areaCode, port,
                    sn, accessToken, controlId,
                    controlCount, timeout, callBack).send();
        }
    }

    public void editDoorLockKey(String areaCode, String sn,
                                String accessToken, int controlId,
                                int mac, String keyName, EditDoorLockKeyCallBack callBack) {

        if (isStarted()) {
            new EditDoorLockKeyRequest(this, areaCode, port,
                    sn, accessToken, controlId, mac, keyName,
                    timeout, callBack).send();
        }
    }

    /**
     * The whole DoorLockPassword object is handed to the request, which builds the packet from it.
     */
    public void addDoorLockKey(String areaCode, String sn,
                               String accessToken, int controlId,
                               DoorLockPassword doorLockPassword,
                               AddDoorLockKeyCallBack callBack) {

        if (isStarted()) {
            new AddDoorLockKeyRequest(this, areaCode, port,
                    sn, accessToken, controlId,
                    doorLockPassword, timeout, callBack).send();
        }
    }

    public void deleteDeviceLinkage(String areaCode, String sn,
                                    String accessToken, int controlId,
                                    DeleteDeviceLinkageCallBack callBack) {

        if (isStarted()) {
            new DeleteDeviceLinkageRequest(this, areaCode, port,
                    sn, accessToken, controlId,
                    timeout, callBack).send();
        }
    }

    public void deleteRoom(String areaCode, String sn,
                           String accessToken, int controlId,
                           DeleteRoomCallBack callBack) {

        if (isStarted()) {
            new DeleteRoomCommand(this, areaCode, port,
                    sn, accessToken, controlId,
                    timeout, callBack).send();
        }
    }

    public void deleteScene(String areaCode, String sn,
                            String accessToken, int controlId,
                            DeleteSceneCallBack callBack) {

        if (isStarted()) {
            new DeleteSceneTask(this, areaCode, port,
                    sn, accessToken, controlId, timeout, callBack).send();
        }
    }

    public void deleteTimedTask(String areaCode, String sn,
                                String accessToken, int controlId,
                                DeleteTimedTaskCallBack callBack) {

        if (isStarted()) {
            new DeleteTimedTask(this, areaCode, port,
                    sn, accessToken, controlId,
                    timeout, callBack).send();
        }
    }

    public void searchDoorLockKeys(String areaCode, String sn,
                                   String accessToken, int controlId,
                                   SearchDoorLockKeysCallBack callBack) {

        if (isStarted()) {
            new SearchDoorLockKeysRequest(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    public void searchDoorLockPasswords(String areaCode, String sn,
                                        String accessToken, int controlId,
                                        SearchDoorLockPasswordsCallBack callBack) {

        if (isStarted()) {
            new SearchDoorLockPasswordsRequest(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    public void searchInfrared(String areaCode, String sn,
                               String accessToken, int controlId,
                               SearchInfraredCallBack callBack) {

        if (isStarted()) {
            new SearchInfraredRequest(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    public void searchInfraredKey(String areaCode, String sn,
                                  String accessToken, int controlId,
                                  SearchInfraredKeyCallBack callBack) {

        if (isStarted()) {
            new SearchInfraredKeyRequest(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    public void searchSceneLinkage(String areaCode, String sn,
                                   String accessToken, int controlId,
                                   SearchSceneLinkageCallBack callBack) {

        if (isStarted()) {
            new SearchSceneLinkageTask(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    public void sendKey(String areaCode, String sn,
                        String accessToken, int controlId,
                        SendKeyCallBack callBack) {

        if (isStarted()) {
            new SendKeyRequest(this, areaCode, port, sn,
                    accessToken, controlId, timeout, callBack).send();
        }
    }

    /**
     * The type and address are shorts here, unlike the int identifiers used by most other
     * requests.
     */
    public void setCenterAirAddress(String areaCode, String sn,
                                    String accessToken, int controlId,
                                    short controlType, short controlAddress,
                                    SetCenterAirAddressCallBack callBack) {

        if (isStarted()) {
            new SetCenterAirAddress(this, areaCode, port, sn,
                    accessToken, controlId, controlType, controlAddress,
                    timeout, callBack).send();
        }
    }

    /**
     * The open flag and deviceSel are forwarded as given. No validation happens in this method.
     */
    public void doorLockOpenLinkage(String areaCode, String sn,
                                    String accessToken, int controlId,
                                    boolean open, int deviceSel,
                                    DoorLockOpenLinkageCallBack callBack) {

        if (isStarted()) {
            new DoorLockOpenLinkageRequest(this, areaCode, port, sn,
                    accessToken, controlId, open, deviceSel,
                    timeout, callBack).send();
        }
    }

    /**
     * The four booleans are forwarded in the same order they are declared, so a caller that swaps
     * two of them changes the packet without any error.
     */
    public void doorLockAlarmLinkage(String areaCode, String sn,
                                     String accessToken, int controlId,
                                     boolean lightSel, boolean openDoorSel,
                                     boolean passwordSel, boolean defenceStatus,
                                     DoorLockAlarmLinkageCallBack callBack) {

        if (isStarted()) {
            new DoorLockAlarmLinkageRequest(this, areaCode, port, sn,
                    accessToken, controlId, lightSel, openDoorSel,
                    passwordSel, defenceStatus, timeout, callBack).send();
        }
    }

    /**
     * The whole AlarmDevice object is forwarded. The request builds the packet from it.
     */
    public void editAlarmDevice(String areaCode, String sn,
                                String accessToken, AlarmDevice alarmDevice,
                                EditAlarmDeviceCallBack callBack) {

        if (isStarted()) {
            new EditAlarmDeviceRequest(this, areaCode, port, sn,
                    accessToken, alarmDevice, timeout, callBack).send();
        }
    }

    /**
     * The whole Device object goes to the request, which reads whatever fields it needs.
     */
    public void deleteDevice(String areaCode, String sn,
                             String accessToken, Device device,
                             DeleteDeviceCallBack callBack) {

        if (isStarted()) {
            new DeleteDevice(this, areaCode, port, sn,
                    accessToken, device, timeout, callBack).send();
        }
    }

    public void editDevice(String areaCode, String sn,
                           String accessToken, Device device,
                           EditDeviceCallBack callBack) {

        if (isStarted()) {
            new EditDevice(this, areaCode, port, sn,
                    accessToken, device, timeout, callBack).send();
        }
    }

    public void addDeviceLinkage(String areaCode, String sn,
                                 String accessToken, DeviceLinkage deviceLinkage,
                                 AddDeviceLinkageCallBack callBack) {

        if (isStarted()) {
            new AddDeviceLinkageRequest(this, areaCode, port, sn,
                    accessToken, deviceLinkage, timeout, callBack).send();
        }
    }

    public void editDeviceLinkage(String areaCode, String sn,
                                  String accessToken, DeviceLinkage deviceLinkage,
                                  EditDeviceLinkageCallBack callBack) {

        if (isStarted()) {
            new EditDeviceLinkageRequest(this, areaCode, port, sn,
                    accessToken, deviceLinkage, timeout, callBack).send();
        }
    }

    public void editKey(String areaCode, String sn,
                        String accessToken, InfraredKey infraredKey,
                        EditKeyCallBack callBack) {

        if (isStarted()) {
            new EditInfraredKeyRequest(this, areaCode, port, sn,
                    accessToken, infraredKey, timeout, callBack).send();
        }
    }

    public void editInfrared(String areaCode, String sn,
                             String accessToken , Remote remote,
                             EditInfraredCallBack callBack) {

        if (isStarted()) {
            new EditInfraredRequest(this, areaCode, port, sn,
                    accessToken, remote, timeout, callBack).send();
        }
    }

    public void addRoom(String areaCode, String sn,
                        String accessToken , Room room,
                        AddRoomCallBack callBack) {

        if (isStarted()) {
            new AddRoomCommand(this, areaCode, port, sn,
                    accessToken, room, timeout, callBack).send();
        }
    }

    public void editRoom(String areaCode, String sn,
                         String accessToken , Room room,
                         EditRoomCallBack callBack) {

        if (isStarted()) {
            new EditRoomCommand(this, areaCode, port, sn,
                    accessToken, room, timeout, callBack).send();
        }
    }

    public void addScene(String areaCode, String sn,
                         String accessToken , Scene scene,
                         AddSceneCallBack callBack) {

        if (isStarted()) {
            new AddSceneCommand(this, areaCode, port, sn, accessToken,
                    scene, timeout, callBack).send();
        }
    }

    public void editScene(String areaCode, String sn,
                          String accessToken , Scene scene,
                          EditSceneCallBack callBack) {

        if (isStarted()) {
            new EditSceneTask(this, areaCode, port, sn, accessToken,
                    scene, timeout, callBack).send();
        }
    }

    public void addTimedTask(String areaCode, String sn,
                             String accessToken , TimedTask timedTask,
                             AddTimedTaskCallBack callBack) {

        if (isStarted()) {
            new AddTimedTaskTask(this, areaCode, port, sn, accessToken,
                    timedTask, timeout, callBack).send();
        }
    }

    public void editTimedTask(String areaCode, String sn,
                              String accessToken , TimedTask timedTask,
                              EditTimedTaskCallBack callBack) {

        if (isStarted()) {
            new EditTimedTask(this, areaCode, port, sn, accessToken,
                    timedTask, timeout, callBack).send();
        }
    }

    /**
     * Needs only the gateway identity and the access token, with no target id.
     */
    public void checkPassword(String areaCode, String sn,
                              String accessToken,
                              CheckPasswordCallBack callBack) {

        if (isStarted()) {
            new CheckPasswordCommand(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void getVersion(String areaCode, String sn,
                           String accessToken,
                           GetVersionCallBack callBack) {

        if (isStarted()) {
            new GetVersionRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchAlarmDevice(String areaCode, String sn,
                                  String accessToken,
                                  SearchAlarmDeviceCallBack callBack) {

        if (isStarted()) {
            new SearchAlarmDevice(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    /**
     * Like the other list queries below, it takes only the gateway identity and the token. Results
     * reach the callback through the request object.
     */
    public void searchDeviceAndRoomList(String areaCode, String sn,
                                        String accessToken,
                                        SearchDeviceAndRoomListCallBack callBack) {

        if (isStarted()) {
            new SearchDeviceAndRoomListTask(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchDeviceLinkage(String areaCode, String sn,
                                    String accessToken,
                                    SearchDeviceLinkageCallBack callBack) {

        if (isStarted()) {
            new SearchDeviceLinkageRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchDeviceList(String areaCode, String sn,
                                 String accessToken,
                                 SearchDeviceListCallBack callBack) {

        if (isStarted()) {
            new SearchDeviceListRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchInfraredGateway(String areaCode, String sn,
                                      String accessToken,
                                      SearchInfraredGatewayCallBack callBack) {

        if (isStarted()) {
            new SearchInfraredGatewayRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchLearnedKey(String areaCode, String sn,
                                 String accessToken,
                                 SearchLearnedKeyCallBack callBack) {

        if (isStarted()) {
            new SearchLearnedKeyRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchRoom(String areaCode, String sn,
                           String accessToken,
                           SearchRoomCallBack callBack) {

        if (isStarted()) {
            // Prints the calling thread's name before sending, so logs show which thread issued
            // the room search.
            Thread thread = Thread.currentThread();
            System.out.println("AreaService: " + thread.getName());
            new SearchRoomCommand(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchScene(String areaCode, String sn,
                            String accessToken,
                            SearchSceneCallBack callBack) {

        if (isStarted()) {
            new SearchSceneTask(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void searchTimedTask(String areaCode, String sn,
                                String accessToken,
                                SearchTimedTaskCallBack callBack) {

        if (isStarted()) {
            new SearchTimedTask(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void toAddDeviceStatus(String areaCode, String sn,
                                  String accessToken,
                                  ToAddDeviceStatusCallBack callBack) {

        if (isStarted()) {
            new ToAddDeviceStatusRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void toQuitAddDeviceStatus(String areaCode, String sn,
                                      String accessToken,
                                      ToQuitAddDeviceStatusCallBack callBack) {

        if (isStarted()) {
            new ToQuitAddDeviceStatusRequest(this, areaCode, port, sn,
                    accessToken, timeout, callBack).send();
        }
    }

    public void machineConfig(String areaCode, String sn,
                              String accessToken, String ip,
                              int port, MachineConfigCallBack callBack) {

        if (isStarted()) {
            new MachineConfigRequest(this, areaCode, this.port, sn,
                    accessToken, ip, port, timeout, callBack).send();
        }
    }

    public void editMachineName(String areaCode, String sn,
                                String accessToken, String name,
                                EditMachineNameCallBack callBack) {

        if (isStarted()) {
            new EditMachineNameRequest(this, areaCode, port, sn,
                    accessToken, name, timeout, callBack).send();
        }
    }

    /**
     * Throws a RuntimeException if init has not run. The monitor is registered before the socket
     * starts. started is set only after start returns, so a SocketException leaves it false.
     */
    public void startService() throws SocketException {

        if (checkInit()) {
            startMonitor();
            udpServer.start();
            started = true;
        }
    }

    /**
     * Also throws if init has not run. The monitor object is kept, so a later startService reuses
     * it and its listener.
     */
    public void stopService() {

        if (checkInit()) {
            // After this, every request method is ignored until startService succeeds again.
            udpServer.stop();
            started = false;

           // The monitor is null only when startService has never run, because startMonitor is the
           // only place it is created.
           if (connectionMonitor != null) {
                connectionMonitor.unregister(appContext);
            }
        }
    }

    /**
     * 停止wifi配网
     */
    public void stopWifiConnect() {
        // 停止连接
        WifiConnector.getInstance().stopConnect();
    }

    /**
     * Returns null before the first init.
     */
    public UdpService getUdpServer() {

        return udpServer;
    }

    /**
     * Returns the UdpProtocol from the latest init, or null before any init.
     */
    public UdpProtocol getDataCache() {

        return dataCache;
    }

    /**
     * 释放添加
     */
    public void releaseAddDevice() {

        // Does nothing while stopped, so a task kept across stopService is released only after a
        // restart. Clearing the reference makes the next addDevice build a new task.
        if (isStarted() && addDeviceTask != null) {
            addDeviceTask.unregister();
            addDeviceTask = null;
        }
    }

    /**
     * Points discovery at searchHost and every request at the gateway port gatewayPort.
     */
    public void setGateway(String searchHost, int gatewayPort) {
        // Neither value is checked. Requests built after this call use the new values, and
        // requests already built keep the old ones.
        this.searchHost = searchHost;
        this.port = gatewayPort;
    }

    /**
     * Takes effect only at the next init, because the UDP port is set only there.
     */
    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    /**
     * Defaults to the broadcast address until setGateway changes it.
     */
    public String getSearchHost() {
        return searchHost;
    }

    /**
     * Returns the gateway port that requests are sent to, not the local port that the socket
     * binds.
     */
    public int getPort() {
        return port;
    }

    /**
     * Read by every request method before it builds a request. false before the first successful
     * startService and after stopService.
     */
    public boolean isStarted() {

        return started;
    }
}
