package com.norvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/**
 * The AJB jobs through the SDK facade, against the in-memory stand-in of the native AJB cloud.
 */
public class SDKTest {

    private final SDK sdk = SDK.getInstance();

    @Before
    public void setUp() {
        SDK_Native.reset();
    }

    /** AJB home: sign in with the app's mobile, make a home, bind a camera and a sensor, list them. */
    @Test
    public void bindCameraAndSensorToHome() {
        assertEquals(0, sdk.thirdPartyLogin("13800000000", "resident"));
        SDKCommonDef.UserAddHome home = sdk.userAddHome("我的家", "13800000000", "addr");
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, home.res);

        SDKCommonDef.IpcInfomation ipc = new SDKCommonDef.IpcInfomation();
        ipc.ipc_id = "ab12345678";
        ipc.ipc_serial_number = "ab12345678";
        ipc.name = "客厅";
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.homeBindIpc(home.address_id, ipc));
        // a 10-character serial loses its two-character prefix on the way to the cloud
        assertEquals("12345678", ipc.ipc_serial_number);
        assertEquals(SDKCommonDef.ErrorCode.ERR_IPC_ISBIND, sdk.homeBindIpc(home.address_id, ipc));

        SDKCommonDef.AppSensorInfo sensor = new SDKCommonDef.AppSensorInfo();
        sensor.sensor_id = "s1";
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.homeBindSensors(home.address_id, ipc.ipc_id, sensor));
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.editDeviceName("s1", "门磁"));

        SDKCommonDef.UserGetAddressIpcSensors sensors = sdk.userGetAddressIpcSensors(home.address_id);
        assertEquals(1, sensors.sensors.size());
        assertEquals("门磁", new String(sensors.sensors.get(0).sensor_name, java.nio.charset.StandardCharsets.UTF_8));

        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.ipcRemoveSensors(ipc.ipc_id, "s1"));
        assertTrue(sdk.userGetAddressIpcSensors(home.address_id).sensors.isEmpty());
    }

    /** The first sign-in registers the mobile; a second one finds the account and logs in. */
    @Test
    public void thirdPartyLoginRegistersOnceThenLogsIn() {
        assertEquals(0, sdk.thirdPartyLogin("13900000000", null));
        String first = sdk.getUserId();
        assertEquals(0, sdk.thirdPartyLogin("13900000000", null));
        assertEquals(first, sdk.getUserId());
        assertTrue(sdk.mobileExists("13900000000", 2).getIsExists());
    }

    /** Home modes: scenes added per home; a scene with no camera on the LAN goes through the cloud. */
    @Test
    public void scenceControlArmsCamerasThroughCloud() {
        sdk.thirdPartyLogin("13700000000", null);
        SDKCommonDef.UserAddHome home = sdk.userAddHome("家", "13700000000", "addr");
        SDKCommonDef.IpcInfomation ipc = new SDKCommonDef.IpcInfomation();
        ipc.ipc_id = "cam1";
        ipc.ipc_serial_number = "cam1";
        sdk.homeBindIpc(home.address_id, ipc);

        SDKCommonDef.ScenceEntity out = new SDKCommonDef.ScenceEntity();
        out.scence_name = "外出";
        SDKCommonDef.IpcInfomation armed = new SDKCommonDef.IpcInfomation();
        armed.ipc_id = "cam1";
        armed.ipc_serial_number = "cam1";
        armed.setSafe_status(true);
        out.ipc_infos = new ArrayList<>();
        out.ipc_infos.add(armed);
        SDKCommonDef.AddScence_01 added = sdk.addScenceByAddress(home.address_id, out);
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, added.res);
        assertEquals(1, sdk.getAllScenceByAddress(home.address_id).allscence.size());

        assertFalse(sdk.userGetAddressIpcs(home.address_id).address_ipcs.get(0).getSafe_status());
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.commonScenceControl(added.myscence));
        assertTrue(sdk.userGetAddressIpcs(home.address_id).address_ipcs.get(0).getSafe_status());
    }

    /** A scene that names no camera needs no control at all. */
    @Test
    public void emptyScenceIsDoneWithoutCloud() {
        SDKCommonDef.ScenceEntity none = new SDKCommonDef.ScenceEntity();
        none.ipc_infos = new ArrayList<>();
        none.scence_id = "unknown";
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, sdk.commonScenceControl(none));
        assertEquals(SDKCommonDef.ErrorCode.ERR_NULL_PTR, sdk.commonScenceControl(null));
    }
}
