package com.jalvono.smarthome.norvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.alinkiot.DeviceMode;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.PreferencesUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AJB home jobs against the AJB cloud stand-in: a mode switch, a camera's delete and update check,
 * a bound light's switch and a lock's events. Each starts from a home with the seed's online
 * camera a1b2c3d4 bound through the app's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AjbSceneAndDeviceJobsTest {

    private static final String MOBILE = "13800000043";

    private final Set<Integer> done = Collections.synchronizedSet(new HashSet<Integer>());
    private final IAJBCallable callable = new IAJBCallable() {
        @Override
        public void onAJBSuccess(int what, Object... data) {
            done.add(what);
        }

        @Override
        public void onAJBFailure(int what, int error) {
            done.add(-what);
        }
    };
    private SDKCommonDef.IpcInfomation camera;

    @Before
    public void bindCamera() throws Exception {
        SDK_Native.reset();
        UserInfo me = new UserInfo();
        me.setMobile(MOBILE);
        CommunityApplication.setUserInfo(me);
        SDK.getInstance().thirdPartyLogin(MOBILE, null);
        SDK.getInstance().userAddHome("我的家", MOBILE, "addr");
        AJBManager.getInstance().getIPCList(callable);
        PropertyServiceSession.waitFor(() -> done.contains(15));
        AJBManager.getInstance().bindIPC("A1B2C3D4", "Hall", callable);
        camera = PropertyServiceSession.waitFor(() -> {
            for (SDKCommonDef.IpcInfomation ipc : new ArrayList<>(AJBConfig.getInstance().ipcs)) {
                if ("Hall".equals(ipc.name)) return ipc;
            }
            return null;
        });
    }

    @After
    public void tearDown() {
        // The AJB cache lives as long as the app's process; the next test starts with an empty one.
        AJBConfig cache = AJBConfig.getInstance();
        cache.my_addresses.clear();
        cache.ipcs.clear();
        cache.sensors.clear();
        cache.rooms.clear();
        cache.deviceEntities.clear();
        cache.scences.clear();
        cache.scenceInfoMap.clear();
    }

    /** The camera's page adds the camera to the home's modes; tapping 外出 then switches the mode. */
    @Test
    public void theOutModeSwitches() throws Exception {
        AJBManager.getInstance().getAllScence(callable);
        PropertyServiceSession.waitFor(() -> scence("外出") != null);
        Activity page = Robolectric.buildActivity(AJBDeviceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AJBDeviceListActivity.class).putExtra("ipcInfomation", camera)).setup().get();
        PropertyServiceSession.waitFor(() -> scence("外出") != null && !scence("外出").ipc_infos.isEmpty());

        ViewGroup modes = (ViewGroup) page.findViewById(R.id.scene_layout);
        for (int i = 0; i < modes.getChildCount(); i++) {
            if ("外出".contentEquals(((TextView) modes.getChildAt(i)).getText())) {
                modes.getChildAt(i).performClick();
            }
        }
        PropertyServiceSession.waitFor(() -> "切换成功".equals(toast()));
    }

    /** Deleting the camera from its settings unbinds it and closes the page. */
    @Test
    public void theCameraIsDeletedFromItsSettings() throws Exception {
        AJBIpcSettingActivity settings = settings();
        settings.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PropertyServiceSession.waitFor(settings::isFinishing);
        assertEquals("删除成功", toast());
    }

    /** The delete report gives the camera's model as the device list saved it, with the camera's type after it. */
    @Test
    public void theDeleteReportsTheCamerasModel() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "ajb_ipc_code", "AJB.DEVICE.NET.CAMERA");
        AJBIpcSettingActivity settings = settings();
        settings.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        List<DeviceMode> report = ReflectionHelpers.getField(settings, "allDeviceMode");
        assertEquals("AJB.DEVICE.NET.CAMERA" + camera.sensor_type.value(), report.get(0).getModel());
    }

    /** Check update ends: the camera runs the newest firmware its product has. */
    @Test
    public void checkUpdateSaysTheCameraIsUpToDate() throws Exception {
        AJBIpcSettingActivity settings = settings();
        assertEquals("V2.1.3", ((TextView) settings.findViewById(R.id.device_version_txt)).getText().toString());
        settings.findViewById(R.id.version_layout).performClick();
        PropertyServiceSession.waitFor(() -> "已经是最新版本".equals(toast()));
    }

    /** A light bound to the camera is in the home's room, so its switch on the light page turns it on. */
    @Test
    public void aBoundLightTurnsOn() throws Exception {
        bindSensor(SDKCommonDef.ESensorType.E_LIGHT_CONTROL, "11aa22bb", "Ceiling light");
        Activity lights = Robolectric.buildActivity(AJBLightControlActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) lights.findViewById(R.id.recycler_view);
        PropertyServiceSession.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.light_switch_img).performClick();
        PropertyServiceSession.waitFor(() -> "已开启".equals(toast()));
        assertTrue(grid.getChildAt(0).findViewById(R.id.light_switch_img).isSelected());
    }

    /** On a two-key switch whose keys carry the switch's own id, the tapped first key turns on and the second stays off. */
    @Test
    public void theTappedKeyOfATwoKeySwitchTurnsOn() throws Exception {
        SDKCommonDef.AppSensorInfo sensor = new SDKCommonDef.AppSensorInfo();
        sensor.type = SDKCommonDef.ESensorType.E_LIGHT_CONTROL_TWO;
        sensor.serial_number = "22cc33dd";
        sensor.sensor_id = "";
        sensor.sensor_name = "Hall switch".getBytes();
        sensor.sensor_child = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            SDKCommonDef.SensorChildEntity key = new SDKCommonDef.SensorChildEntity();
            key.device_id = "22cc33dd";
            key.device_name = "Key " + i;
            key.sensor_type = sensor.type;
            sensor.sensor_child.add(key);
        }
        bindSensor(sensor);
        Activity lights = Robolectric.buildActivity(AJBLightControlActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) lights.findViewById(R.id.recycler_view);
        PropertyServiceSession.waitFor(() -> grid.getChildCount() == 2 && !AJBConfig.getInstance().deviceEntities.isEmpty());
        grid.getChildAt(0).findViewById(R.id.light_switch_img).performClick();
        PropertyServiceSession.waitFor(() -> "已开启".equals(toast()));
        assertTrue(grid.getChildAt(0).findViewById(R.id.light_switch_img).isSelected());
        assertTrue(!grid.getChildAt(1).findViewById(R.id.light_switch_img).isSelected());
    }

    /** A camera page opened without its camera closes instead of building its views. */
    @Test
    public void aCameraPageWithoutItsCameraCloses() {
        Activity page = Robolectric.buildActivity(AJBDeviceListActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    /** The lock's page lists the openings the lock reported through the camera, newest first. */
    @Test
    public void theLockListsItsOpenings() throws Exception {
        SDKCommonDef.AppSensorInfo lock = bindSensor(SDKCommonDef.ESensorType.E_SMART_CODELOCK, "c0ffee01", "Front door");
        Activity page = Robolectric.buildActivity(AJBSmartLockHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AJBSmartLockHomeActivity.class).putExtra("addressId", camera.address_id).putExtra("sensorInfo", lock)).setup().get();
        ArrayList<String> texts = PropertyServiceSession.waitFor(() -> {
            ArrayList<String> found = new ArrayList<>();
            texts(page.getWindow().getDecorView(), found);
            return found.contains("密码开门") ? found : null;
        });
        assertTrue(texts.indexOf("密码开门") < texts.indexOf("指纹开门"));
    }

    /** Binds a sensor to the camera as the add-device page does, and refreshes the home as its list does. */
    private SDKCommonDef.AppSensorInfo bindSensor(SDKCommonDef.ESensorType type, String serial, String name) throws Exception {
        SDKCommonDef.AppSensorInfo sensor = new SDKCommonDef.AppSensorInfo();
        sensor.type = type;
        sensor.serial_number = serial;
        sensor.sensor_id = "";
        sensor.sensor_name = name.getBytes();
        return bindSensor(sensor);
    }

    private SDKCommonDef.AppSensorInfo bindSensor(SDKCommonDef.AppSensorInfo sensor) throws Exception {
        String serial = sensor.serial_number;
        PropertyServiceSession.waitFor(() -> !AJBConfig.getInstance().rooms.isEmpty());
        AJBManager.getInstance().bindSensors(camera.ipc_id, camera.address_id, sensor, callable);
        PropertyServiceSession.waitFor(() -> done.contains(7));
        done.remove(15);
        AJBManager.getInstance().getIPCList(callable);
        return PropertyServiceSession.waitFor(() -> {
            for (SDKCommonDef.AppSensorInfo s : new ArrayList<>(AJBConfig.getInstance().sensors)) {
                if (serial.equals(s.serial_number) && done.contains(15)) return s;
            }
            return null;
        });
    }

    private AJBIpcSettingActivity settings() {
        return Robolectric.buildActivity(AJBIpcSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AJBIpcSettingActivity.class).putExtra("ipcInfomation", camera)).setup().get();
    }

    /** The scence of that name in the app's cache, which the request threads refill. */
    private static SDKCommonDef.ScenceEntity scence(String name) {
        try {
            return AJBConfig.getInstance().getScenceByName(name);
        } catch (RuntimeException refilling) {
            return null;
        }
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    private static void texts(View v, ArrayList<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
