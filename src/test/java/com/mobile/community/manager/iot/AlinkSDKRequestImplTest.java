package com.mobile.community.manager.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * YT gateway and lock settings through the app's Alink request layer, against the Alink cloud
 * stand-in: rename, remove a lock, unbind the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlinkSDKRequestImplTest {

    private final AlinkSDKRequestImpl request = new AlinkSDKRequestImpl();
    private TransitoryResponse response;
    private String error;

    private final OnAlinkResponseListener listener = new OnAlinkResponseListener() {
        @Override
        public void onAlinkSuccess(String method, TransitoryResponse data) {
            response = data;
        }

        @Override
        public void onAlinkFailed(String method, String err) {
            error = err;
        }
    };

    @Before
    public void setUp() {
        ALinkBusinessEx.reset();
        ALinkBusinessEx.bindDevice("gw1", "SNGW", "YT.GW", "网关", null);
        ALinkBusinessEx.bindDevice("lock1", "SNLOCK", "YT.LOCK", "门锁", "gw1");
    }

    private void run() {
        response = null;
        error = null;
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void renameRemoveLockAndUnbindGateway() throws Exception {
        request.modifyDeviceNickName("gw1", "YT.GW", "大门网关", listener);
        run();
        request.getDeviceDetail("gw1", listener);
        run();
        assertEquals("大门网关", new JSONObject(response.data.toString()).getString("nickName"));

        request.deleteLock("gw1", "SNLOCK", listener);
        run();
        request.querySonDevices("gw1", listener);
        run();
        assertEquals(0, new JSONObject(response.data.toString()).getJSONArray("deviceList").length());

        request.unBindGrateway("gw1", listener);
        run();
        request.getGratewayList(listener);
        run();
        assertEquals(0, new JSONArray(response.data.toString()).length());
    }

    @Test
    public void unknownDeviceFails() {
        request.getDeviceDetail("nope", listener);
        run();
        assertNull(response);
        assertTrue(error.contains("404"));
    }
}
