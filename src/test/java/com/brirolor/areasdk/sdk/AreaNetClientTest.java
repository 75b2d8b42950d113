/*
 * Runs each gateway job through AreaNetClient against a GatewayStandIn on the loopback address,
 * which setUp fills with one room, devices named Lamp and Front door, scene 50, two remotes and
 * two keys on the lock. Each job gets a Reply as its callback, and the test checks the result
 * either with a later search job or by reading the GatewayStandIn's fields directly. list casts a
 * job's success value, and devices and device build on it for lookups; init, setGateway and start
 * run in that order before every test, stop after it.
 */
package com.brirolor.areasdk.sdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.bean.DoorLockKey;
import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import com.brirolor.areasdk.sdk.bean.InfraredGateway;
import com.brirolor.areasdk.sdk.bean.InfraredKey;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.ModuleInfo;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.*;
import com.brirolor.areasdk.stub.GatewayStandIn;
import com.brirolor.areasdk.wifi.connect.WifiConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gateway jobs through AreaNetClient against the stand-in gateway on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaNetClientTest {
    private static final String IP = "127.0.0.1";
    private static final String SN = "E2A0B1C2D3E4F5";
    private static final String PW = "1234";

    private GatewayStandIn gateway;
    /**
     * Ids handed back by addDevice, used by the tests in place of fixed numbers.
     */
    private int lamp;
    private int lock;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayStandIn(SN, PW, "Home gateway");
        // nextId supplies the room's id, so it follows the numbering the GatewayStandIn keeps.
        gateway.rooms.put(gateway.nextId(), "Hall");
        lamp = gateway.addDevice(6, "Lamp", 1);
        lock = gateway.addDevice(18, "Front door", 1);
        gateway.scenes.put(50, "Home");
        gateway.remotes.put(1, new Object[]{1, "Air"});
        gateway.remotes.put(2, new Object[]{2, "TV"});
        // The lock gets two key entries, Card and Finger;
        // lockKeysLabelledAndPasswordsAddedAndDeleted relabels the second.
        gateway.lockKeys.put(lock, new ArrayList<>(Arrays.asList(new Object[]{1, 2, "Card"}, new Object[]{2, 3, "Finger"})));
        gateway.start();
        // Each test takes a fresh free port rather than reusing one.
        AreaNetClient.init(RuntimeEnvironment.getApplication(), Reply.freePort(), 2000);
        AreaService.getInstance().setGateway(IP, gateway.getPort());
        AreaNetClient.start();
    }

    @After
    public void tearDown() {
        AreaNetClient.stop();
        gateway.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(Reply r) throws InterruptedException {
        return (List<T>) r.ok();
    }

    private List<Device> devices() throws InterruptedException {
        Reply r = new Reply();
        AreaNetClient.searchDevice(IP, SN, PW, r.as(SearchDeviceListCallBack.class));
        return list(r);
    }

    /**
     * Runs a full device search on every call and returns null when no device has the id, which
     * deviceRenamedThenDeleted uses to check a deletion.
     */
    private Device device(int id) throws InterruptedException {
        for (Device d : devices()) {
            if (d.getDevID() == id) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void initAgainWhileStartedLeavesServiceStoppedUntilStartedAgain() throws Exception {
        AreaNetClient.init(RuntimeEnvironment.getApplication(), Reply.freePort(), 2000);

        org.junit.Assert.assertFalse(AreaNetClient.checkStart());
        AreaNetClient.start();
        assertTrue(AreaNetClient.checkStart());
        // A device found after the restart shows jobs work again on the new port.
        assertTrue(device(lamp) != null);
    }

    @Test
    public void searchFindsGatewayOnNetwork() throws Exception {
        Reply r = new Reply();
        // Exactly one machine answers: the GatewayStandIn, reporting SN, the loopback address, its
        // name and type 3.
        AreaNetClient.searchMachine(800, r.as(SearchMachineCallBack.class));
        List<Machine> machines = list(r);
        assertEquals(1, machines.size());
        assertEquals(SN, machines.get(0).getNum());
        assertEquals(IP, machines.get(0).getIp());
        assertEquals("Home gateway", machines.get(0).getName());
        assertEquals(3, machines.get(0).getMachineType());
    }

    @Test
    public void pairedDeviceIsReportedWhileInAddMode() throws Exception {
        Reply enter = new Reply();
        // Add mode is entered and confirmed before the listener starts, so the key press below is
        // reported.
        AreaNetClient.toAddDeviceStatus(IP, SN, PW, enter.as(ToAddDeviceStatusCallBack.class));
        enter.ok();
        Reply added = new Reply();
        AreaNetClient.startListenAddDevice(added.as(AddDeviceCallBack.class));
        // pressPairKey returns the new device's id, or -1 once add mode has ended, as the last
        // line checks.
        int id = gateway.pressPairKey(9, "Outlet");
        Device device = (Device) added.ok();
        assertEquals(id, device.getDevID());
        assertEquals(9, device.getDevType());
        assertEquals("Outlet", device.getName());
        AreaNetClient.stopListenAddDevice();

        Reply quit = new Reply();
        AreaNetClient.toQuitAddDeviceStatus(IP, SN, PW, quit.as(ToQuitAddDeviceStatusCallBack.class));
        quit.ok();
        assertEquals(-1, gateway.pressPairKey(9, "Late"));
    }

    @Test
    public void deviceListedAndControlled() throws Exception {
        List<Device> listed = devices();
        // Listed in the order setUp added them.
        assertEquals(Arrays.asList("Lamp", "Front door"), Arrays.asList(listed.get(0).getName(), listed.get(1).getName()));
        Reply r = new Reply();
        AreaNetClient.controlDevice(IP, SN, PW, lamp, 0, 1, r.as(ControlDeviceCallBack.class));
        // The job reports 1, and a fresh search shows the lamp's status is now 1.
        assertEquals(1, r.ok());
        assertEquals(1, device(lamp).getStatus());

        Reply missing = new Reply();
        AreaNetClient.controlDevice(IP, SN, PW, 77, 0, 1, missing.as(ControlDeviceCallBack.class));
        // Id 77 was never added, so the job fails with -6.
        missing.failed(-6);
    }

    @Test
    public void deviceRenamedThenDeleted() throws Exception {
        // Edited and deleted through the Device from the search, which already carries the
        // gateway's id and other fields.
        Device lampDevice = device(lamp);
        lampDevice.setName("Reading lamp");
        Reply edit = new Reply();
        AreaNetClient.editDevice(IP, SN, PW, lampDevice, edit.as(EditDeviceCallBack.class));
        edit.ok();
        assertEquals("Reading lamp", device(lamp).getName());

        Reply delete = new Reply();
        AreaNetClient.deleteDevice(IP, SN, PW, lampDevice, delete.as(DeleteDeviceCallBack.class));
        delete.ok();
        assertEquals(null, device(lamp));
        Reply again = new Reply();
        AreaNetClient.deleteDevice(IP, SN, PW, lampDevice, again.as(DeleteDeviceCallBack.class));
        // Deleting the same device again fails with -4.
        again.failed(-4);
    }

    @Test
    public void roomsAndScenesKeptByGateway() throws Exception {
        Room kitchen = new Room();
        kitchen.setRoomName("Kitchen");
        kitchen.setRoomType(2);
        Reply add = new Reply();
        AreaNetClient.addRoom(IP, SN, PW, kitchen, add.as(AddRoomCallBack.class));
        add.ok();
        Reply rooms = new Reply();
        AreaNetClient.searchRoom(IP, SN, PW, rooms.as(SearchRoomCallBack.class));
        List<Room> roomList = list(rooms);
        // Index 1 because Hall from setUp comes first.
        assertEquals("Kitchen", roomList.get(1).getRoomName());

        Reply delete = new Reply();
        // The id comes from the search, since the Room given to addRoom never had one set.
        AreaNetClient.deleteRoom(IP, SN, PW, roomList.get(1).getRoomID(), delete.as(DeleteRoomCallBack.class));
        delete.ok();

        Scene away = new Scene();
        away.setName("Away");
        Reply addScene = new Reply();
        AreaNetClient.addScene(IP, SN, PW, away, addScene.as(AddSceneCallBack.class));
        addScene.ok();
        Reply scenes = new Reply();
        AreaNetClient.searchScene(IP, SN, PW, scenes.as(SearchSceneCallBack.class));
        List<Scene> sceneList = list(scenes);
        assertEquals(Arrays.asList("Home", "Away"), Arrays.asList(sceneList.get(0).getName(), sceneList.get(1).getName()));

        Reply start = new Reply();
        // controlScene takes no serial number; scene 50 exists, while scene 99 does not and fails
        // with -8.
        AreaNetClient.controlScene(IP, PW, 50, start.as(ControlSceneCallBack.class));
        start.ok();
        Reply noScene = new Reply();
        AreaNetClient.controlScene(IP, PW, 99, noScene.as(ControlSceneCallBack.class));
        noScene.failed(-8);

        Reply both = new Reply();
        AreaNetClient.searchDeviceAndRoom(IP, SN, PW, both.as(SearchDeviceAndRoomListCallBack.class));
        both.ok();
        // This callback passes two values in one success: the device list with both devices, then
        // the room list, where Hall is first now that Kitchen is gone.
        assertEquals(2, ((List<?>) both.successes.get(0)[0]).size());
        assertEquals("Hall", ((Room) ((List<?>) both.successes.get(0)[1]).get(0)).getRoomName());
    }

    @Test
    public void remotesRenamedAndKeysLearned() throws Exception {
        Reply all = new Reply();
        AreaNetClient.searchAllInfrared(IP, SN, PW, all.as(SearchInfraredCallBack.class));
        List<Remote> remotes = list(all);
        assertEquals(2, remotes.size());
        // Index 1 is the TV with id 2, which the learn, edit and clear calls below use.
        Remote tv = remotes.get(1);
        tv.setName("Bedroom TV");
        Reply rename = new Reply();
        AreaNetClient.editInfrared(IP, SN, PW, tv, rename.as(EditInfraredCallBack.class));
        rename.ok();

        Reply learn = new Reply();
        AreaNetClient.learnInfraredKey(IP, SN, PW, 2, 7, learn.as(LearnKeyCallBack.class));
        learn.ok();
        Reply learnNoRemote = new Reply();
        AreaNetClient.learnInfraredKey(IP, SN, PW, 9, 7, learnNoRemote.as(LearnKeyCallBack.class));
        // Remote 9 does not exist, so learning fails with -1.
        learnNoRemote.failed(-1);

        InfraredKey power = new InfraredKey();
        power.setKeyID(7);
        power.setKeyName("Power");
        // Key 7, just learned on remote 2, is named Power.
        power.setRemoteID(2);
        Reply edit = new Reply();
        AreaNetClient.editInfraredKey(IP, SN, PW, power, edit.as(EditKeyCallBack.class));
        edit.ok();
        Reply keys = new Reply();
        AreaNetClient.searchInfraredKeyByRemoteID(IP, SN, PW, 2, keys.as(SearchInfraredKeyCallBack.class));
        List<InfraredKey> keyList = list(keys);
        assertEquals("Power", keyList.get(0).getKeyName());

        Reply learned = new Reply();
        AreaNetClient.searchLearnedInfrared(IP, SN, PW, learned.as(SearchInfraredCallBack.class));
        // The TV, which now has a learned key, comes first and keeps its new name.
        assertEquals("Bedroom TV", ((Remote) this.<Remote>list(learned).get(0)).getName());
        Reply send = new Reply();
        AreaNetClient.sendInfraredKey(IP, SN, PW, 7, send.as(SendKeyCallBack.class));
        send.ok();

        Reply hosts = new Reply();
        AreaNetClient.searchInfraredGateway(IP, SN, PW, hosts.as(SearchInfraredGatewayCallBack.class));
        InfraredGateway host = this.<InfraredGateway>list(hosts).get(0);
        assertEquals(SN, host.getNum());
        // The gateway's own remote list shows the rename too, at index 1.
        assertEquals("Bedroom TV", host.getRemoteList().get(1).getName());

        Reply clear = new Reply();
        AreaNetClient.clearLearnedKeyByRemoteID(IP, SN, PW, 2, clear.as(ClearKeyCallBack.class));
        clear.ok();
        Reply ids = new Reply();
        AreaNetClient.searchLearnedKey(IP, SN, PW, ids.as(SearchLearnedKeyCallBack.class));
        // Clearing remote 2's keys leaves no learned keys, so sending key 7 afterwards fails with
        // -4.
        assertTrue(list(ids).isEmpty());
        Reply sendGone = new Reply();
        AreaNetClient.sendInfraredKey(IP, SN, PW, 7, sendGone.as(SendKeyCallBack.class));
        sendGone.failed(-4);
    }

    private List<TimedTask> timedTasks() throws InterruptedException {
        Reply r = new Reply();
        AreaNetClient.searchTimedTask(IP, SN, PW, r.as(SearchTimedTaskCallBack.class));
        return list(r);
    }

    @Test
    public void timedTaskAddedEditedDeleted() throws Exception {
        TimedTask task = new TimedTask();
        task.setTaskName("Morning");
        // Seven characters, sent and read back unchanged.
        task.setCyclic("1111100");
        task.setH(7);
        task.setM(30);
        task.setStatus(1);
        task.setSceneID(50);
        Reply add = new Reply();
        AreaNetClient.addTimedTask(IP, SN, PW, task, add.as(AddTimedTaskCallBack.class));
        add.ok();
        // Read back so the edit and delete below use the task as the gateway stored it, with its
        // task id.
        TimedTask stored = timedTasks().get(0);
        assertEquals("Morning", stored.getTaskName());
        assertEquals("1111100", stored.getCyclic());
        assertEquals(30, stored.getM());

        stored.setH(8);
        Reply edit = new Reply();
        AreaNetClient.editTimedTask(IP, SN, PW, stored, edit.as(EditTimedTaskCallBack.class));
        edit.ok();
        assertEquals(8, timedTasks().get(0).getH());

        Reply delete = new Reply();
        AreaNetClient.deleteTimedTask(IP, SN, PW, stored.getTaskId(), delete.as(DeleteTimedTaskCallBack.class));
        delete.ok();
        assertTrue(timedTasks().isEmpty());
    }

    private List<DeviceLinkage> linkages() throws InterruptedException {
        Reply r = new Reply();
        AreaNetClient.searchDeviceLinkage(IP, SN, PW, r.as(SearchDeviceLinkageCallBack.class));
        return list(r);
    }

    @Test
    public void deviceLinkageAddedEditedDeleted() throws Exception {
        DeviceLinkage linkage = new DeviceLinkage();
        linkage.setDevID(lamp);
        linkage.setDevStatus(1);
        linkage.setSceneID(50);
        Reply add = new Reply();
        AreaNetClient.addDeviceLinkage(IP, SN, PW, linkage, add.as(AddDeviceLinkageCallBack.class));
        add.ok();
        Reply twice = new Reply();
        AreaNetClient.addDeviceLinkage(IP, SN, PW, linkage, twice.as(AddDeviceLinkageCallBack.class));
        // Adding the same linkage a second time is refused with -5.
        twice.failed(-5);

        // The stored copy carries the linkage id that edit and delete need.
        DeviceLinkage stored = linkages().get(0);
        stored.setDevStatus(0);
        Reply edit = new Reply();
        AreaNetClient.editDeviceLinkage(IP, SN, PW, stored, edit.as(EditDeviceLinkageCallBack.class));
        edit.ok();
        assertEquals(0, linkages().get(0).getDevStatus());

        Reply delete = new Reply();
        AreaNetClient.deleteDeviceLinkage(IP, SN, PW, stored.getLinkageID(), delete.as(DeleteDeviceLinkageCallBack.class));
        delete.ok();
        assertTrue(linkages().isEmpty());
    }

    @Test
    public void sceneLinkageSentInPartsAndReadBack() throws Exception {
        List<SceneLinkage> steps = new ArrayList<>();
        // Twelve steps: device ids 1 to 12, status alternating 1 and 0, and time 10 to 120.
        for (int i = 1; i <= 12; i++) {
            SceneLinkage step = new SceneLinkage();
            step.setDeviceID(i);
            step.setStatus(i % 2);
            step.setTime(i * 10);
            steps.add(step);
        }
        Reply set = new Reply();
        AreaNetClient.setSceneLinkage(IP, PW, 50, steps, set.as(SetSceneLinkageCallBack.class));
        set.ok();
        Reply search = new Reply();
        AreaNetClient.searchSceneLinkage(IP, SN, PW, 50, search.as(SearchSceneLinkageCallBack.class));
        List<SceneLinkage> read = list(search);
        assertEquals(12, read.size());
        assertEquals(120, read.get(11).getTime());
        // Step 12 comes back with time 120 and scene id 50, matching the scene passed to
        // setSceneLinkage, though no step set a scene id.
        assertEquals(50, read.get(11).getSceneID());
    }

    @Test
    public void lockKeysLabelledAndPasswordsAddedAndDeleted() throws Exception {
        Reply edit = new Reply();
        // Key 2 is the entry whose first value is 2, Finger, so the search below lists Card and
        // Thumb.
        AreaNetClient.editDoorLockKey(IP, SN, PW, lock, 2, "Thumb", edit.as(EditDoorLockKeyCallBack.class));
        edit.ok();
        Reply keys = new Reply();
        AreaNetClient.searchDoorLockKeys(IP, SN, PW, lock, keys.as(SearchDoorLockKeysCallBack.class));
        List<DoorLockKey> keyList = list(keys);
        assertEquals(Arrays.asList("Card", "Thumb"), Arrays.asList(keyList.get(0).getKeyLable(), keyList.get(1).getKeyLable()));

        DoorLockPassword pwd = new DoorLockPassword();
        pwd.setPsw("246810");
        // A fractional hour, compared below with a 0.001 tolerance since it is a float.
        pwd.setPswHour(2.5f);
        pwd.setPswNum(3);
        pwd.setPswData("guest");
        Reply add = new Reply();
        AreaNetClient.addDoorLockPassword(IP, SN, PW, lock, pwd, add.as(AddDoorLockKeyCallBack.class));
        add.ok();
        Reply search = new Reply();
        // This search goes through AreaService directly rather than AreaNetClient.
        AreaService.getInstance().searchDoorLockPasswords(IP, SN, PW, lock, search.as(SearchDoorLockPasswordsCallBack.class));
        DoorLockPassword stored = this.<DoorLockPassword>list(search).get(0);
        assertEquals("246810", stored.getPsw());
        assertEquals(2.5f, stored.getPswHour(), 0.001);
        assertEquals(3, stored.getPswNum());

        Reply delete = new Reply();
        AreaNetClient.deleteDoorLockPassword(IP, SN, PW, lock, stored.getPswID(), delete.as(DeleteDoorLockPasswordCallBack.class));
        delete.ok();
        // Checked in the GatewayStandIn's own map rather than with another search.
        assertTrue(gateway.lockPasswords.get(lock).isEmpty());
    }

    @Test
    public void gatewayRenamedAndVersionRead() throws Exception {
        Reply rename = new Reply();
        AreaNetClient.editMachineName(IP, SN, PW, "Upstairs", rename.as(EditMachineNameCallBack.class));
        rename.ok();
        Reply version = new Reply();
        AreaNetClient.getVersion(IP, SN, PW, version.as(GetVersionCallBack.class));
        assertEquals("TC-GW 2.1.7", version.ok());
        for (int i = 0; i < 2; i++) { // each search is a new packet, not a repeat to drop
            Reply search = new Reply();
            AreaNetClient.searchMachine(800, search.as(SearchMachineCallBack.class));
            // Every search returns the new name, so the rename was stored.
            assertEquals("Upstairs", this.<Machine>list(search).get(0).getName());
        }
    }

    @Test
    public void wifiSetupHandsCredentialsToModuleAndFindsGateway() throws Exception {
        // The Wi-Fi link goes to the GatewayStandIn's link port, set before the setup starts.
        WifiConnector.getInstance().setLinkPort(gateway.getLinkPort());
        Reply r = new Reply();
        AreaNetClient.startConnectWifi(RuntimeEnvironment.getApplication(), "HomeNet", "s3cret",
                r.as(WifiConnectCallBack.class));
        // The callback reports twice: first the module, read with await(1), then the machine with
        // await(2).
        ModuleInfo module = (ModuleInfo) r.await(1);
        assertEquals("ACCF23D3E4F5", module.getMac());
        Machine machine = (Machine) r.await(2);
        assertEquals(SN, machine.getNum());
        // The GatewayStandIn recorded the network name and password it was handed.
        assertEquals("HomeNet", gateway.joinedSsid);
        assertEquals("s3cret", gateway.joinedPassword);
        AreaNetClient.stopConnectWifi();
    }
}
