/*
 * Drives the TC smart-home screens under Robolectric against a BackendStandIn that is started
 * before each test and signed in through a PropertyServiceSession. One test adds a gateway by
 * serial and hardware code, then opens its sub-device list and checks the rows and the active
 * mode. Another serves a gateway on the LAN through GatewayStandIn and binds it from the LAN list.
 * A third records finished Volley request URLs to check the lock's open-record query, and the last
 * learns an unlearned IR key and then sends it. Screens are built one after another, each waiting
 * for the previous one to finish so the backend already holds what the next one reads.
 */
package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.stub.GatewayStandIn;
import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCGatewayAddActivity;
import com.jalvono.smarthome.tc.activity.TCGatewayLanListActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredKeyLearnActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredTVActivity;
import com.jalvono.smarthome.tc.activity.TCSmartLockHomeActivity;
import com.jalvono.smarthome.tc.activity.TCSubDeviceListActivity;
import com.jalvono.stub.backend.BackendStandIn;
import com.android.volley.RequestQueue;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.mobile.community.common.SingletonVolley;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.PropertyServiceSession;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * A TC gateway added by its serial and hardware code opens on its home with its devices and mode;
 * one found on the LAN is bound with the hardware code the cloud knows for its serial.
 */
@RunWith(RobolectricTestRunner.class)
public class TCGatewayHomeTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private BackendStandIn backend;
    /**
     * Signed in as the test account in setUp; the IR test also calls the backend directly through
     * it.
     */
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        // Signs in before any screen is built, because the tests rely on the screens acting for
        // this account.
        session.signIn("13800000024");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAddedGatewayShowsItsDevicesAndActiveMode() throws Exception {
        // The DEVICE_MODEL extra tells the add screen which device model it is adding.
        TCGatewayAddActivity add = Robolectric.buildActivity(TCGatewayAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TCGatewayAddActivity.class).putExtra(TCGatewayAddActivity.DEVICE_MODEL, "TC")).setup().get();
        ((EditText) add.findViewById(R.id.tc_serial_num_et)).setText("C5171108000001");
        ((EditText) add.findViewById(R.id.tc_ipc_name_et)).setText("E949FAFED6E90001");
        // Sending the form is expected to finish the add screen, and waiting on isFinishing keeps
        // the list screen from loading before the gateway is saved.
        add.findViewById(R.id.tc_send_btn).performClick();
        PropertyServiceSession.waitFor(add::isFinishing);

        // DEVICE_NUM carries the same serial that was just added, so the home lists that gateway's
        // devices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCSubDeviceListActivity.class)
                .putExtra(TCSubDeviceListActivity.DEVICE_NUM, "C5171108000001").putExtra(TCSubDeviceListActivity.DEVICE_NAME, "Gateway");
        TCSubDeviceListActivity home = Robolectric.buildActivity(TCSubDeviceListActivity.class, intent).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.listview);
        // Counts only the data rows, as the adapter count minus header and footer views; for
        // example 6 items with one header and one footer gives the 4 sub-devices expected.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 4);

        // The first data row comes right after the headers, at position getHeaderViewsCount().
        TCSubDevice first = (TCSubDevice) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("Living room light", first.getName());
        RadioButton modeHome = (RadioButton) home.findViewById(R.id.tc_rb_mode_home);
        // The home mode button is checked only once the mode reply has arrived, so the test waits
        // for it instead of asserting at once.
        PropertyServiceSession.waitFor(modeHome::isChecked);
        assertTrue(modeHome.isShown());
    }

    @Test
    public void aGatewayFoundOnTheLanIsBound() throws Exception {
        // Serves a gateway on the LAN with this serial and the two other values given here.
        GatewayStandIn lan = new GatewayStandIn("C5171108000001", "1234", "Home gateway");
        lan.start();
        // Points the AreaService singleton at the local gateway's port so the LAN list can find
        // it.
        AreaService.getInstance().setGateway("127.0.0.1", lan.getPort());
        try {
            TCGatewayLanListActivity list = Robolectric.buildActivity(TCGatewayLanListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TCGatewayLanListActivity.class).putExtra(TCGatewayAddActivity.DEVICE_MODEL, "TC.DEVICE.GATEWAY")).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.listview);
            // Waits until at least one data row is listed beyond the headers and footers.
            PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
            // the header row holds no machine: it sends nothing and leaves no loading dialog up
            rows.performItemClick(null, 0, 0);
            // Runs the pending main-looper work so that any dialog raised by the header click
            // would already be showing when it is checked.
            PropertyServiceSession.idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Clicks the first gateway row, and binding that gateway is expected to finish the
            // list screen.
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            PropertyServiceSession.waitFor(list::isFinishing);
        } finally {
            // Runs even when an assertion fails: it stops the client and the LAN gateway and
            // resets the singleton's address, so later tests do not reach this test's port.
            AreaNetClient.stop();
            AreaService.getInstance().setGateway("127.0.0.1", 7800);
            lan.stop();
        }
    }

    @Test
    public void aLocksOpenRecordQueryNamesTheLock() throws Exception {
        // The listener may add entries from another thread while the probe streams the list, so a
        // copy-on-write list keeps each read consistent.
        List<String> asked = new CopyOnWriteArrayList<>();
        RequestQueue.RequestFinishedListener<Object> listener = r -> asked.add(r.getUrl());
        // Registered before the lock screen is built so that its first request is captured.
        SingletonVolley.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        TCSubDevice lock = new TCSubDevice();
        lock.setId("2");
        lock.setName("Front door");
        // The "num" extra carries the gateway serial and the "name" extra carries the lock itself
        // as a TCSubDevice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCSmartLockHomeActivity.class).putExtra("num", "C5171108000001").putExtra("name", lock);
        Robolectric.buildActivity(TCSmartLockHomeActivity.class, intent).setup();
        // Takes the first finished request whose URL contains tcDoorOpenLogList and URL-decodes it
        // so the JSON parameters can be matched as plain text; the probe gives null until such a
        // request exists.
        String url = URLDecoder.decode(PropertyServiceSession.waitFor(() -> asked.stream().filter(u -> u.contains("tcDoorOpenLogList")).findFirst().orElse(null)), "UTF-8");
        SingletonVolley.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
        // The URL is passed as the assertion message, so a failure shows exactly what was sent.
        assertTrue(url, url.contains("\"deviceSerial\":\"C5171108000001\"") && url.contains("\"deviceId\":\"2\""));
    }

    @Test
    public void anUnlearnedRemoteKeyIsLearnedAndThenSent() throws Exception {
        // Registers the IR hub on the backend directly, without the add screen, so a hub with this
        // serial exists for the account before the panel opens.
        session.call("smarthome.deviceOperation.addTcDevice", "{\"deviceList\":[{\"deviceSerial\":\"C5171108000002\",\"hwCode\":\"E949FAFED6E90002\",\"model\":\"TC.DEVICE.INFRARED01\"}]}");
        TCDevices hub = new TCDevices();
        hub.setDeviceSerial("C5171108000002");
        Remote tv = new Gson().fromJson("{\"remoteID\":2,\"devType\":2,\"name\":\"TV\"}", Remote.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCInfraredTVActivity.class).putExtra("TCDevices", hub).putExtra("Remote", tv);
        TCInfraredTVActivity panel = Robolectric.buildActivity(TCInfraredTVActivity.class, intent).setup().get();

        // Mute is not learned yet: once the keys are loaded, pressing it opens the learning screen.
        Intent learning = PropertyServiceSession.waitFor(() -> {
            // Clicks again on every poll, because a click made before the keys are loaded starts
            // nothing; the probe keeps trying until a click opens an activity.
            panel.findViewById(R.id.slient_layout).performClick();
            return shadowOf(panel).getNextStartedActivity();
        });
        assertEquals(TCInfraredKeyLearnActivity.class.getName(), learning.getComponent().getClassName());
        // Builds the learning screen from the very intent the panel started, so it receives the
        // panel's hub, remote and key.
        TCInfraredKeyLearnActivity learn = Robolectric.buildActivity(TCInfraredKeyLearnActivity.class, learning).setup().get();
        // The learning screen finishes once the key has been learned.
        PropertyServiceSession.waitFor(learn::isFinishing);

        // Clears earlier toasts so that only a toast raised by the second click can match.
        ShadowToast.reset();
        panel.findViewById(R.id.slient_layout).performClick();
        // The toast uses a custom view, so its text is read from R.id.toast_content and compared
        // with the success text.
        PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() != null
                && "操作成功".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText()));
        // A learned key is sent rather than opening the learning screen again, so no activity is
        // started.
        assertEquals(null, shadowOf(panel).getNextStartedActivity());
    }
}
