/*
 * Each test starts AreaNetClient on a free port with a loopback DatagramSocket set as the gateway,
 * then starts jobs and reads or writes raw little-endian packets on that socket to check one
 * transport rule. Reply turns each callback into something the test can wait on. setUp and
 * tearDown start and stop the client around every test, and wrongPasswordIsRefused points it at a
 * GatewayStandIn instead.
 */
package com.brirolor.areasdk.protocol;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.Reply;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.callback.AddDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.CheckPasswordCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.GetVersionCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceListCallBack;
import com.brirolor.areasdk.stub.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The transport rules the gateway jobs rest on: acknowledgement and resend, duplicate drop,
 * unwrapping of 0x20D packets, timeouts and wrong passwords reported to the callback. A plain
 * socket on 127.0.0.1 plays the gateway where the rule needs one that misbehaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UdpServiceRulesTest {
    private static final String IP = "127.0.0.1";
    private static final String SN = "E2A0B1C2D3E4F5";

    private DatagramSocket gateway;
    private int sdkPort;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back later with getLocalPort.
        gateway = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // Every receive gives up after 2.5 s with SocketTimeoutException, which the first test
        // uses to tell that resending has stopped.
        gateway.setSoTimeout(2500);
        sdkPort = Reply.freePort();
        // the gateway here answers the port init is given
        AreaService.getInstance().setLocalPort(-1);
        AreaNetClient.init(RuntimeEnvironment.getApplication(), sdkPort, 2000);
        // Set after init and before start, pointing the client at this socket's port.
        AreaService.getInstance().setGateway(IP, gateway.getLocalPort());
        AreaNetClient.start();
    }

    @After
    public void tearDown() {
        AreaNetClient.stop();
        gateway.close();
    }

    /**
     * Blocks until a packet arrives or the socket times out; the 1024-byte buffer cuts longer
     * packets.
     */
    private DatagramPacket receive() throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
        gateway.receive(p);
        return p;
    }

    /**
     * The first four bytes, little-endian: bytes 67 12 00 00 give 0x1267, which is 4711.
     */
    private static int id(DatagramPacket p) {
        return ByteBuffer.wrap(p.getData(), 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * Goes to the port given to init, not to the port a request came from.
     */
    private void sendToSdk(byte[] data) throws Exception {
        gateway.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), sdkPort));
    }

    @Test
    public void unacknowledgedRequestIsSentThreeTimesAcknowledgedOnce() throws Exception {
        AreaNetClient.checkPassword(IP, SN, "1234", new Reply().as(CheckPasswordCallBack.class));
        List<Integer> ids = new ArrayList<>();
        long first = 0, last = 0;
        // Collects copies until 2.5 s pass with nothing new.
        try {
            while (true) {
                DatagramPacket p = receive();
                ids.add(id(p));
                last = System.currentTimeMillis();
                // first takes the time of the first packet only, since it stays 0 until then.
                first = first == 0 ? last : first;
            }
        } catch (SocketTimeoutException expected) {
            // no fourth copy
        }
        assertEquals(3, ids.size());
        assertEquals(ids.get(0), ids.get(2));
        // Three copies with equal ids spread over at least a second are resends of one request,
        // not three requests.
        assertTrue(last - first >= 1000);

        AreaNetClient.getVersion(IP, SN, "1234", new Reply().as(GetVersionCallBack.class));
        DatagramPacket request = receive();
        // Echoing just the 4-byte id back to the sender is what this test uses as the
        // acknowledgement.
        gateway.send(new DatagramPacket(request.getData(), 4, request.getSocketAddress()));
        // A shorter wait: 1.2 s of silence is enough to show no resend follows.
        gateway.setSoTimeout(1200);
        try {
            receive();
            fail("an acknowledged request was sent again");
        } catch (SocketTimeoutException expected) {
            // acknowledged: no resend
        }
    }

    /**
     * A 48-byte little-endian packet: packet id first, then 48, 0x9001, 42, devId, 7, 6, and 20
     * zero bytes to fill it.
     */
    private static byte[] pairedDevicePush(int packetId, int devId) {
        ByteBuffer b = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(packetId).putInt(48).putInt(0x9001).putInt(42).putInt(devId).putInt(7).putInt(6);
        return b.array();
    }

    @Test
    public void repeatedPacketIsAcknowledgedButHandledOnce() throws Exception {
        Reply added = new Reply();
        AreaNetClient.startListenAddDevice(added.as(AddDeviceCallBack.class));
        sendToSdk(pairedDevicePush(4711, 5));
        sendToSdk(pairedDevicePush(4711, 5));
        // Both copies of 4711 are acknowledged, each echoed with the same id.
        assertEquals(4711, id(receive()));
        assertEquals(4711, id(receive()));
        sendToSdk(pairedDevicePush(4712, 6));
        assertEquals(4712, id(receive()));
        // After the second callback, the pause and the main-looper idle give a third, duplicate
        // callback time to show before the count is checked.
        added.await(2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Two successes, for 4711 and 4712: the repeated 4711 was handled once, and index 1 holds
        // device 6.
        assertEquals(2, added.successes.size());
        assertEquals(6, ((Device) added.successes.get(1)[0]).getDevID());
        AreaNetClient.stopListenAddDevice();
    }

    @Test
    public void pairedPushWithoutDeviceIdIsReportedAsFailure() throws Exception {
        Reply added = new Reply();
        AreaNetClient.startListenAddDevice(added.as(AddDeviceCallBack.class));
        // A device id of 0 reaches the add-device callback as failure -4.
        sendToSdk(pairedDevicePush(4713, 0));
        added.failed(-4);
        AreaNetClient.stopListenAddDevice();
    }

    @Test
    public void wrappedReplyIsUnwrapped() throws Exception {
        Reply r = new Reply();
        AreaNetClient.searchDeviceLinkage(IP, SN, "1234", r.as(SearchDeviceLinkageCallBack.class));
        DatagramPacket request = receive();
        // Acknowledged first, so the request is not resent while the reply is sent.
        gateway.send(new DatagramPacket(request.getData(), 4, request.getSocketAddress()));
        ByteBuffer b = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
        // Outer 20 bytes: id 900, total length 56, type 0x20D, four address bytes and 7800; the
        // 36-byte packet inside, nine ints, is what the job's callback reads.
        b.putInt(900).putInt(56).putInt(0x20D).put(new byte[]{127, 0, 0, 1}).putInt(7800);
        b.putInt(901).putInt(36).putInt(0x9001).putInt(27).putInt(1).putInt(3).putInt(8).putInt(1).putInt(50);
        sendToSdk(b.array());
        List<?> linkages = (List<?>) r.ok();
        DeviceLinkage linkage = (DeviceLinkage) linkages.get(0);
        // These values show the linkage id, device id and scene id come from the inner packet,
        // which starts at byte 20.
        assertEquals(3, linkage.getLinkageID());
        assertEquals(8, linkage.getDevID());
        assertEquals(50, linkage.getSceneID());
    }

    @Test
    public void silentGatewayEndsInTimeout() throws Exception {
        AreaNetClient.stop();
        // A socket closed under a blocked receive is released a moment later: bind a fresh port.
        sdkPort = Reply.freePort();
        // The last init argument drops from 2000 to 300 so the silent gateway ends the job sooner.
        AreaNetClient.init(RuntimeEnvironment.getApplication(), sdkPort, 300);
        AreaNetClient.start();
        Reply r = new Reply();
        // Nothing ever answers on the test socket, so the job ends in failure -1 with message
        // "TimeOut".
        AreaNetClient.searchDevice(IP, SN, "1234", r.as(SearchDeviceListCallBack.class));
        r.failed(-1);
        assertEquals("TimeOut", r.failMsg);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        GatewayStandIn standIn = new GatewayStandIn(SN, "1234", "Home gateway");
        int lamp = standIn.addDevice(6, "Lamp", 1);
        standIn.start();
        try {
            // Moves the client from the raw socket to the GatewayStandIn, whose password is
            // "1234".
            AreaService.getInstance().setGateway(IP, standIn.getPort());
            Reply wrong = new Reply();
            AreaNetClient.checkPassword(IP, SN, "0000", wrong.as(CheckPasswordCallBack.class));
            // The wrong password fails with -2; the right one then succeeds on the same gateway.
            wrong.failed(-2);
            Reply right = new Reply();
            AreaNetClient.checkPassword(IP, SN, "1234", right.as(CheckPasswordCallBack.class));
            right.ok();

            Device device = new Device();
            device.setDevID(lamp);
            device.setName("Hacked");
            device.setRoomID((short) 1);
            device.setDevType(6);
            Reply edit = new Reply();
            AreaNetClient.editDevice(IP, SN, "0000", device, edit.as(EditDeviceCallBack.class));
            edit.failed(-2);
            assertEquals("password err", edit.failMsg);
            // The name is unchanged, so the edit sent with the wrong password was not applied.
            assertEquals("Lamp", standIn.deviceNames.get(lamp));
        } finally {
            // In finally so the GatewayStandIn is stopped even when an assertion fails.
            standIn.stop();
        }
    }
}
