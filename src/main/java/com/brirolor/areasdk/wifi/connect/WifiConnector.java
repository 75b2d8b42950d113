package com.brirolor.areasdk.wifi.connect;

import android.content.Context;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.ModuleInfo;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.WifiConnectCallBack;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Gives a gateway's Wi-Fi module the network name and password (SmartLink). A module waiting to be
 * set up cannot join any network yet; it only sees the lengths of the datagrams in the air. So
 * each round sends a start mark (3 datagrams of START_LENGTH bytes), then one datagram per byte of
 * "ssid\0password\0", BYTE_BASE + byte long, to the broadcast address on the link port. The module
 * that got them answers "smart_config <MAC>" (onConnect), joins the network, and is then looked
 * for with searchMachine at the address it answered from (onConnectOk). Without an answer within
 * TIMEOUT_MS, onConnectTimeOut.
 */
public class WifiConnector {
    public static final int START_LENGTH = 0x20;
    public static final int BYTE_BASE = 0x40;
    public static final String REPLY_PREFIX = "smart_config";
    private static final long TIMEOUT_MS = 60 * 1000;

    /** The port the modules listen on; a test points it at a stand-in. */
    private int linkPort = 49999;
    private DatagramSocket socket;
    private volatile boolean running;
    /** Counts setups; a search left from a stopped one ends. */
    private volatile int session;

    private static class InstanceHolder {
        private static final WifiConnector INSTANCE = new WifiConnector();
    }

    public static WifiConnector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setLinkPort(int linkPort) {
        this.linkPort = linkPort;
    }

    public synchronized void connectWifi(Context context, String ssid, String password,
                                         final WifiConnectCallBack callBack) throws SocketException, UnknownHostException {
        stopConnect();
        final int id = session;
        final InetAddress target = InetAddress.getByName(AreaService.getInstance().getSearchHost());
        final DatagramSocket linkSocket = new DatagramSocket();
        linkSocket.setBroadcast(true);
        socket = linkSocket;
        running = true;
        final byte[] payload = (ssid + "\0" + password + "\0").getBytes(Charset.forName("UTF-8"));
        final long deadline = System.currentTimeMillis() + TIMEOUT_MS;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (running && System.currentTimeMillis() < deadline) {
                        for (int i = 0; i < 3; i++) {
                            linkSocket.send(new DatagramPacket(new byte[START_LENGTH], START_LENGTH, target, linkPort));
                        }
                        for (byte b : payload) {
                            int length = BYTE_BASE + (b & 0xff);
                            linkSocket.send(new DatagramPacket(new byte[length], length, target, linkPort));
                            Thread.sleep(5);
                        }
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    // Closed by stopConnect, or the network is gone: sending ends.
                }
                if (running && linkSocket == socket) {
                    stopConnect();
                    callBack.onConnectTimeOut();
                }
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[128];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    while (running) {
                        linkSocket.receive(packet);
                        String text = new String(buffer, 0, packet.getLength(), Charset.forName("UTF-8")).trim();
                        if (text.startsWith(REPLY_PREFIX)) {
                            ModuleInfo module = new ModuleInfo();
                            module.setMac(text.substring(REPLY_PREFIX.length()).trim());
                            module.setIp(packet.getAddress().getHostAddress());
                            // The module has what it needs: stop sending and look for it.
                            running = false;
                            linkSocket.close();
                            callBack.onConnect(module);
                            findMachine(id, module.getIp(), deadline, callBack);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // The socket was closed by stopConnect or after a timeout.
                }
            }
        }).start();
    }

    /**
     * Searches the network until the module's gateway answers from the module's address.
     */
    private void findMachine(final int id, final String ip, final long deadline, final WifiConnectCallBack callBack) {
        AreaService.getInstance().searchMachine(1500, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> machines) {
                if (id != session) {
                    return;
                }
                for (Machine machine : machines) {
                    if (ip.equals(machine.getIp())) {
                        callBack.onConnectOk(machine);
                        return;
                    }
                }
                onFail(-1, "not found");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (id != session) {
                    return;
                }
                if (System.currentTimeMillis() < deadline) {
                    findMachine(id, ip, deadline, callBack);
                } else {
                    callBack.onConnectTimeOut();
                }
            }
        });
    }

    public synchronized void stopConnect() {
        session++;
        running = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
