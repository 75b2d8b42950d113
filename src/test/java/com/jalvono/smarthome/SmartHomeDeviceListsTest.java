/*
 * Exercises smart-home screens and managers against a BackendStandIn that is started on a free
 * port before each test and stopped afterwards. setUp signs in MOBILE through
 * PropertyServiceSession and sets a UserInfo for community 101 on CommunityApplication. The
 * screens load data asynchronously, so each test polls with PropertyServiceSession.waitFor until a
 * list reaches an expected row count or a callback has fired, then reads items starting after the
 * list's header views. The YT and AJB tests call reset on ALinkBusinessEx and SDK_Native before
 * they load or add devices.
 */
package com.jalvono.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.jalvono.smarthome.ivms.HikListActivity;
import com.jalvono.smarthome.ivms.manager.HikManager;
import com.jalvono.smarthome.model.ivms.HikIpcPowers;
import com.jalvono.smarthome.norvivik.AJBDeviceListActivity;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.alinkiot.YTSmartLockHomeActivity;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.activity.yingshi.EZSmartLockListActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.bean.alinkiot.IOTOpenDoorRecord;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.AJBRequest;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.SDK_Native;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Smart-home device lists on the shipped seed: the community's Hikvision cameras, the YT gateway
 * with its lock and the lock's unlock records, and the sensors bound to an AJB camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeDeviceListsTest {

    private static final String MOBILE = "13800000041";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn(MOBILE);
        UserInfo me = new UserInfo();
        me.setMobile(MOBILE);
        me.setCommunityId(101);
        me.setCommunityName("Riverside Gardens");
        CommunityApplication.setUserInfo(me);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Counts only data rows. For example, an adapter count of 4 with one header and no footer
     * gives 3. It returns 0 while the screen has not yet set an adapter, so waiting on it does not
     * throw.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void hikvisionListShowsTheCommunitysCameras() throws Exception {
        HikListActivity screen = Robolectric.buildActivity(HikListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(list) == 3);
        // The first data item sits at the position just after the header views.
        HikIpcPowers.HikIpc first = (HikIpcPowers.HikIpc) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("North gate", first.getEquipmentName());
        // The camera carries the same community id that setUp gave the signed-in user.
        assertEquals(101, first.getCommunityId());
    }

    @Test
    public void cameraAddressWithoutPortKeepsItsHost() {
        HikIpcPowers.HikIpc ipc = new HikIpcPowers.HikIpc();
        // With no port in the URL, the address comes back unchanged, scheme and host included.
        ipc.setVisitUrl("https://127.0.0.1");
        assertEquals("https://127.0.0.1", ipc.getVisitUrlWithoutPort());
    }

    @Test
    public void stoppingALiveViewEndsItsThread() throws Exception {
        AtomicReference<Thread> live = new AtomicReference<>();
        // onFailure records the thread that reports the failure, so the test can later check that
        // this thread ends.
        HikManager.getInstance().startLiveOpt("1", "dev", null, 1, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                live.set(Thread.currentThread());
            }
        });
        PropertyServiceSession.waitFor(live::get);
        HikManager.getInstance().stopLiveOpt();
        // Waits up to 5 seconds. A thread still alive after that means stopLiveOpt did not end it.
        live.get().join(5000);
        assertFalse(live.get().isAlive());
    }

    @Test
    public void ytGatewayOpensOnItsLockAndTheLocksUnlockRecords() throws Exception {
        ALinkBusinessEx.reset();
        ALinkBusinessEx.loadSeed();
        Activity devices = Robolectric.buildActivity(EZCameraContainerActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.listview);
        // Scans every adapter position, headers included, for the first gateway item and builds
        // its row view. Returning null keeps waitFor polling.
        View gatewayRow = PropertyServiceSession.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof IOTGateWay) return list.getAdapter().getView(i, null, list);
            }
            return null;
        });
        assertEquals("Home gateway", ((TextView) gatewayRow.findViewById(R.id.tv_device_name)).getText().toString());
        gatewayRow.findViewById(R.id.ll_camera_setting).performClick();
        // Robolectric records the intent that the click started instead of launching it, so the
        // test builds the next screen from this intent.
        Intent lockList = shadowOf(devices).getNextStartedActivity();
        IOTGateWay gateway = lockList.getParcelableExtra("IOTGateWay");
        assertEquals("on", gateway.getOnlineState().getValue());

        Activity locks = Robolectric.buildActivity(EZSmartLockListActivity.class, lockList).setup().get();
        ListView lockRows = locks.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(lockRows) == 1);
        // Clicks the first lock, at the position after the headers, with a null view and id 0.
        lockRows.performItemClick(null, lockRows.getHeaderViewsCount(), 0);
        Intent lockHome = shadowOf(locks).getNextStartedActivity();
        IOTLock.DeviceListBean lock = lockHome.getParcelableExtra("device_iot");
        assertEquals("Front door lock", lock.getNickName());

        Activity home = Robolectric.buildActivity(YTSmartLockHomeActivity.class, lockHome).setup().get();
        ListView records = home.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(records) == 3);
        // The power image is expected to be shown on the lock home screen once its records have
        // loaded.
        assertEquals(View.VISIBLE, home.findViewById(R.id.elec_power_img).getVisibility());
        // newest first
        assertEquals("1700180000", ((IOTOpenDoorRecord) records.getAdapter().getItem(records.getHeaderViewsCount())).getWhen());
    }

    @Test
    public void ajbCameraListsTheSensorsBoundToIt() throws Exception {
        SDK_Native.reset();
        SDK sdk = SDK.getInstance();
        sdk.thirdPartyLogin(MOBILE, null);
        // The home's address_id becomes the homeId used for the room below and for binding the
        // sensor.
        String homeId = sdk.userAddHome("我的家", MOBILE, "addr").address_id;
        sdk.addRoomByAddress(homeId, "客厅", "", 1);
        // Success codes are stored as they are and failure codes negated, so a failed step never
        // satisfies a wait on a positive code.
        Set<Integer> done = new HashSet<>();
        IAJBCallable callable = new IAJBCallable() {
            @Override
            public void onAJBSuccess(int what, Object... data) {
                done.add(what);
            }

            @Override
            public void onAJBFailure(int what, int error) {
                done.add(-what);
            }
        };
        // the user adds a camera the cloud sees online (the seed's), then a door sensor to it
        AJBManager.getInstance().getIPCList(callable);
        // Waits until getIPCList reports success code 15.
        PropertyServiceSession.waitFor(() -> done.contains(15));
        AJBManager.getInstance().bindIPC("A1B2C3D4", "Living room", callable);
        // Waits until both codes 4 and 19 arrive, meaning both callbacks have run before the
        // camera list is read.
        PropertyServiceSession.waitFor(() -> done.contains(4) && done.contains(19));
        // The first camera held by AJBConfig after the bind.
        SDKCommonDef.IpcInfomation camera = AJBConfig.getInstance().ipcs.get(0);
        assertTrue(camera.getOnline());
        SDKCommonDef.AppSensorInfo sensor = new SDKCommonDef.AppSensorInfo();
        sensor.type = SDKCommonDef.ESensorType.E_MAGNETIC_DOOR;
        sensor.serial_number = "DS0001";
        sensor.sensor_id = "";
        // The name is stored as UTF-8 bytes, and the check at the end decodes it the same way.
        sensor.sensor_name = "Door sensor".getBytes(StandardCharsets.UTF_8);
        // Clears earlier codes so that code 19 from the bind step cannot satisfy the next wait.
        done.clear();
        AJBManager.getInstance().bindSensors(camera.ipc_id, homeId, sensor, callable);
        // bound (7), then rooms and scenes reloaded (19)
        PropertyServiceSession.waitFor(() -> done.contains(7) && done.contains(19));

        // The camera travels to the screen in the extra named ipcInfomation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJBDeviceListActivity.class).putExtra("ipcInfomation", camera);
        Activity screen;
        // the screen reads the scenes that requests still running reload under this lock
        synchronized (AJBRequest.class) {
            screen = Robolectric.buildActivity(AJBDeviceListActivity.class, intent).setup().get();
        }
        ListView list = screen.findViewById(R.id.listview);
        // Exactly one sensor row is expected: the door sensor bound above.
        PropertyServiceSession.waitFor(() -> rows(list) == 1);
        SDKCommonDef.AppSensorInfo shown = (SDKCommonDef.AppSensorInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Door sensor", new String(shown.sensor_name, StandardCharsets.UTF_8));
    }
}
