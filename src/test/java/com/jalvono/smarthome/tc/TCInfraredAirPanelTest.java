/*
 * Opens the IR air-conditioner panel for a hub serial and an AC remote, after signing in on a
 * fresh BackendStandIn, and checks that one press of the mode button turns the shown mode from the
 * cooling string to the heating one.
 */
package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brirolor.areasdk.sdk.bean.Remote;
import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.smarthome.tc.activity.TCInfraredAirActivity;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IR air-conditioner panel opens on its remote and switches from cooling to heating. */
@RunWith(RobolectricTestRunner.class)
public class TCInfraredAirPanelTest {

    /**
     * Started before each test and stopped after it.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // Signs in before the panel is built; the session object is not kept because the test
        // makes no direct calls.
        new PropertyServiceSession(backend).signIn("13800000031");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theAirPanelSwitchesToHeating() {
        TCDevices hub = new TCDevices();
        hub.setDeviceSerial("C5171108000003");
        Remote air = new Gson().fromJson("{\"remoteID\":3,\"devType\":1,\"name\":\"AC\"}", Remote.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCInfraredAirActivity.class)
                .putExtra("TCDevices", hub).putExtra("Remote", air);
        TCInfraredAirActivity panel = Robolectric.buildActivity(TCInfraredAirActivity.class, intent).setup().get();
        // Compared with the app's own string resources, so both sides of the check come from the
        // same locale.
        TextView mode = panel.findViewById(R.id.model_txt);
        assertEquals(panel.getString(R.string.tc_air_cold), mode.getText().toString());

        // A single click is expected to move the mode from cold to hot.
        panel.findViewById(R.id.model_btn).performClick();
        assertEquals(panel.getString(R.string.tc_air_hot), mode.getText().toString());
    }
}
