/*
 * Binds a camera named Porch through AJBManager after a reset, a login and a new home, then opens
 * its settings page. It clicks through to the rename page, saves a new name and checks that the
 * still-open settings page shows it. AJBManager reports through IAJBCallable: successes add their
 * code to done and failures add the negated code, so each wait can look for one request's success.
 * Steps run strictly in order, because each one waits on the state the previous step left in the
 * shared AJBConfig cache.
 */
package com.jalvono.smarthome.norvivik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.SDK_Native;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** AJB camera settings: the rename button opens the name page, and saving it renames the camera. */
@RunWith(RobolectricTestRunner.class)
public class AjbCameraRenameTest {

    /**
     * The same mobile is set as the app user, used to log in and used to create the home.
     */
    private static final String MOBILE = "13800000042";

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

    @Test
    public void theCameraIsRenamedFromItsSettings() throws Exception {
        // SDK_Native is reset before the login, so the home and camera below are created from that
        // reset state.
        SDK_Native.reset();
        UserInfo me = new UserInfo();
        me.setMobile(MOBILE);
        CommunityApplication.setUserInfo(me);
        // Login and home creation come before getIPCList, whose success code 15 is awaited before
        // the camera is bound.
        SDK.getInstance().thirdPartyLogin(MOBILE, null);
        SDK.getInstance().userAddHome("我的家", MOBILE, "addr");
        Set<Integer> done = new HashSet<>();
        IAJBCallable callable = new IAJBCallable() {
            @Override
            public void onAJBSuccess(int what, Object... data) {
                done.add(what);
            }

            @Override
            public void onAJBFailure(int what, int error) {
                // Failures are stored negated, so they never satisfy a wait on a success code.
                done.add(-what);
            }
        };
        AJBManager.getInstance().getIPCList(callable);
        PropertyServiceSession.waitFor(() -> done.contains(15));
        // bindIPC gives no direct result here. The camera is found by polling the cache for the
        // name Porch, and that entry is what the settings page receives.
        AJBManager.getInstance().bindIPC("AJBCAM02", "Porch", callable);
        SDKCommonDef.IpcInfomation camera = PropertyServiceSession.waitFor(() -> {
            for (SDKCommonDef.IpcInfomation ipc : AJBConfig.getInstance().ipcs) {
                if ("Porch".equals(ipc.name)) return ipc;
            }
            return null;
        });

        // The settings page takes the camera under the ipcInfomation extra, spelled as the page
        // reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJBIpcSettingActivity.class).putExtra("ipcInfomation", camera);
        AJBIpcSettingActivity settings = Robolectric.buildActivity(AJBIpcSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.device_layout).performClick();
        // The rename page is built from the intent that the device_layout click started, so it
        // receives what the settings page put in it.
        AJBUpdateNameActivity rename = Robolectric.buildActivity(AJBUpdateNameActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.device_name_et)).setText("Front porch");
        rename.findViewById(R.id.save_btn).performClick();
        // Saving finishes the rename page. The settings page, still open, must then show the new
        // name.
        PropertyServiceSession.waitFor(rename::isFinishing);

        assertEquals("Front porch", ((TextView) settings.findViewById(R.id.device_name_txt)).getText().toString());
    }
}
